/*
 * Each test builds a fresh screen and captures the input processor that show registers, so it can
 * press and release like a player. Frames come from calling render with a fixed 1/60 s delta, so
 * 60 frames make one simulated second. Generation happens only when a test runs a captured task,
 * never in real time. Heights and actor counts are read straight from the package-visible bird and
 * stage fields.
 */
package com.valvalix.nimblebird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Timer;
import com.valvalix.nimblebird.entity.Cloud;
import com.valvalix.nimblebird.entity.enemy.AbstractEnemy;
import com.valvalix.nimblebird.entity.enemy.EnemyBlue;
import com.valvalix.nimblebird.entity.enemy.EnemyRed;

/**
 * Drives the real GameScreen as a player would, with libGDX's GL, graphics, audio, input and app
 * mocked. The timers are mocked too: their tasks are taken from scheduleTask and run directly.
 */
public class GameScreenTest {

	private static final float DELTA = 1 / 60f;

	private MockedConstruction<Timer> timers;
	private GameScreen screen;
	private InputProcessor input;

	@BeforeClass
	public static void gdx() {
		// Loads the native libraries that libGDX classes such as Texture need even while GL is
		// mocked. Files stay real, so assets are read from disk.
		GdxNativesLoader.load();
		Gdx.files = new LwjglFiles();
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		Gdx.gl = Gdx.gl10 = mock(GL10.class);
		Gdx.audio = mock(Audio.class);
		// Every newSound returns its own mock Sound, so sound code never gets null.
		when(Gdx.audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
	}

	@Before
	public void show() {
		// A new mock for each test, so the verify below sees only this screen's setInputProcessor
		// call.
		Gdx.input = mock(Input.class);
		// Must be opened before the GameScreen is built: only Timers constructed inside this scope
		// are mocked and recorded in order.
		timers = mockConstruction(Timer.class);
		screen = new GameScreen();
		screen.show();
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(processor.capture());
		input = processor.getValue();
	}

	@After
	public void close() {
		// Ends the Timer mocking; Mockito refuses to start a second one on the same thread while
		// this one is open.
		timers.close();
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			screen.render(DELTA);
	}

	private float birdY() {
		return screen.bird.getBounds().y;
	}

	/**
	 * Positive means the bird fell over the n frames, negative means it rose.
	 */
	private float drop(int n) {
		float y = birdY();
		frames(n);
		return y - birdY();
	}

	private void click() {
		input.touchDown(0, 0, 0, 0);
		input.touchUp(0, 0, 0, 0);
	}

	/** timer 0 is the enemies', timer 1 the clouds' */
	private Timer.Task task(int timer, float delay, float interval) {
		ArgumentCaptor<Timer.Task> task = ArgumentCaptor.forClass(Timer.Task.class);
		// The delay and interval must match the scheduled values exactly, or verify fails.
		verify(timers.constructed().get(timer)).scheduleTask(task.capture(), eq(delay), eq(interval));
		return task.getValue();
	}

	private int count(Class<?> type) {
		int n = 0;
		for (Actor actor : screen.stage.getActors())
			if (type.isInstance(actor))
				n++;
		return n;
	}

	@Test
	public void aClickFlapsButNotAfterALongGlide() {
		frames(10);
		click();
		// A plain click makes the bird rise over the next 5 frames. After a 25-frame hold, the
		// release no longer lifts it and it keeps falling.
		assertTrue(drop(5) < 0);

		input.touchDown(0, 0, 0, 0);
		frames(25);
		input.touchUp(0, 0, 0, 0);
		assertTrue(drop(5) > 0);
	}

	@Test
	public void holdingGlides() {
		frames(15);
		float fall = drop(5);
		input.touchDown(0, 0, 0, 0);
		frames(20);
		// Holding must at least halve the five-frame fall measured before the press.
		assertTrue(drop(5) < fall / 2);
	}

	@Test
	public void theBirdFallsAndIsPushedBackUpAtTheBottom() {
		float min = birdY();
		for (int i = 0; i < 300; i++) {
			frames(1);
			min = Math.min(min, birdY());
		}
		// Over 300 frames (5 s) the lowest point must be between 48 and 64 units below zero, so
		// the bird is pushed back before falling further.
		assertTrue(min < -48);
		assertTrue(min > -64);
	}

	@Test
	public void enemiesComeEachTickAndLeaveOnTheLeft() {
		Timer.Task enemies = task(0, 0, 1);
		for (int i = 0; i < 5; i++)
			enemies.run();
		// 5 ticks give one blue enemy; 20 ticks give 4 blue and 1 red, and getCount equals the 20
		// ticks.
		assertEquals(1, count(EnemyBlue.class));
		for (int i = 0; i < 15; i++)
			enemies.run();
		assertEquals(4, count(EnemyBlue.class));
		assertEquals(1, count(EnemyRed.class));
		assertEquals(20, screen.enemyFactory.getCount());

		// 1200 frames (20 s) must be enough for every enemy to leave and be removed from the
		// stage.
		frames(1200);
		assertEquals(0, count(AbstractEnemy.class));
	}

	@Test
	public void anEnemyOnTheBirdKillsItAndStopsGeneration() {
		// Placed at the bird's start x of 100 and at its current y, so the two overlap on the
		// first frame.
		AbstractEnemy enemy = new EnemyBlue(100f, birdY(), 1f);
		screen.addEnemy(enemy);
		frames(1);
		assertTrue(enemy.isConsumed());
		verify(timers.constructed().get(0)).stop();
		verify(timers.constructed().get(1)).stop();

		// A dead bird ignores the click and keeps falling.
		click();
		assertTrue(drop(5) > 0);
	}

	@Test
	public void cloudsDriftLeftBehindTheBird() {
		// One run of the cloud task adds one cloud, and it must land at index 0 of the stage.
		task(1, 10, 15).run();
		Cloud cloud = (Cloud) screen.stage.getActors().first();

		final List<Float> xs = new ArrayList<Float>();
		SpriteBatch batch = mock(SpriteBatch.class);
		// Records the x of the first vertex in each vertex array the cloud passes to the batch.
		doAnswer(i -> xs.add(i.<float[]>getArgument(1)[0])).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		cloud.draw(batch, 1);
		frames(10);
		cloud.draw(batch, 1);
		assertTrue(xs.get(1) < xs.get(0));
		// The cloud is still first after 10 frames, so it stays behind the bird and the enemies.
		assertSame(cloud, screen.stage.getActors().first());
	}

	@Test
	public void enemiesComeMoreOftenAsTimePasses() {
		Timer.Task enemies = task(0, 0, 1);
		// After 400 ticks the rate has grown: the next 12 ticks must add 12 blue and 4 red.
		for (int i = 0; i < 400; i++)
			enemies.run();
		int blue = count(EnemyBlue.class), red = count(EnemyRed.class);
		for (int i = 0; i < 12; i++)
			enemies.run();
		assertEquals(12, count(EnemyBlue.class) - blue);
		assertEquals(4, count(EnemyRed.class) - red);
	}

	@Test
	public void flapsStopNearTheTop() {
		float max = birdY();
		for (int i = 0; i < 600; i++) {
			click();
			frames(1);
			max = Math.max(max, birdY());
		}
		// Even with a click every frame, the peak must stay between 232 and 290, below the 320
		// top.
		assertTrue(max > 232);
		assertTrue(max < 290);
	}

	@Test
	public void redEnemiesTurnBetweenY50And180() {
		// Driven by act alone, off the stage, so only its own movement changes its position.
		EnemyRed red = new EnemyRed(480, 100, 2f, 1f, 1);
		float max = 100, min = 100;
		for (int i = 0; i < 600; i++) {
			red.act(DELTA);
			max = Math.max(max, red.getY());
			min = Math.min(min, red.getY());
		}
		// y must pass above 180 and below 50 and end above its lowest point, which shows it turned
		// back up.
		assertTrue(max > 180 && max < 320);
		assertTrue(min < 50);
		assertTrue(red.getY() > min);
	}
}
