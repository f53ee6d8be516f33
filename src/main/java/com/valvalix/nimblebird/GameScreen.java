/*
 * Runs the whole game on one scene2d stage. The constructor places the bird and builds the two
 * factories, and show starts their generation and installs the press/release handlers. Each render
 * advances every actor, tests enemies against the bird, draws the stage, then overlays the
 * counter. The factories hand their actors back through addEnemy and addCloud. Collisions are
 * tested after stage.act, so the bounds used are those after this frame's movement.
 */
package com.valvalix.nimblebird;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.valvalix.nimblebird.entity.Bird;
import com.valvalix.nimblebird.entity.Cloud;
import com.valvalix.nimblebird.entity.DecortFactory;
import com.valvalix.nimblebird.entity.enemy.AbstractEnemy;
import com.valvalix.nimblebird.entity.enemy.EnemyFactory;

/**
 * The only screen: the bird, the enemies and the clouds on one stage of 480x320.
 * A press makes the bird glide, the release makes it flap (Bird refuses the flap after a long
 * glide). An enemy that touches the bird kills it and stops both generations, so the count of
 * seconds stops rising.
 */
public class GameScreen implements Screen {

	/**
	 * Virtual world size. resize keeps the stage at this size with its aspect ratio kept, so every
	 * position is in these units whatever the window size.
	 */
	final static int LONGEUR = 480;
	final static int HAUTEUR = 320;

	Stage stage;
	Bird bird;
	EnemyFactory enemyFactory;
	private DecortFactory decortFactory;
	private BitmapFont font;

	public GameScreen(){
		stage = new Stage(LONGEUR, HAUTEUR, true);
		bird = new Bird(100, 100);
		stage.addActor(bird);
		// must come before any enemy: the enemies read its static animations
		enemyFactory = new EnemyFactory(this, LONGEUR);
		decortFactory = new DecortFactory(this, LONGEUR);
		font = new BitmapFont();
	}

	@Override
	public void show() {
		enemyFactory.startGeneration();
		decortFactory.startGeneration();
		Gdx.input.setInputProcessor(new InputAdapter(){
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				bird.setEtat(Bird.ETAT_FLY);
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				bird.setEtat(Bird.ETAT_UP);
				return true;
			}
		});
	}

	public void addEnemy(AbstractEnemy enemy){
		stage.addActor(enemy);
	}

	public void addCloud(Cloud cloud){
		// clouds are background: behind the bird and the enemies
		stage.getRoot().addActorAt(0, cloud);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.55f, 0.8f, 1f, 1f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		stage.act(delta);

		for (Actor actor : stage.getActors()) {
			if (actor instanceof AbstractEnemy) {
				AbstractEnemy enemy = (AbstractEnemy) actor;
				// Flagging the enemy consumed stops the same overlap on later frames from
				// repeating the death and the stop calls.
				if (!enemy.isConsumed() && enemy.getBounds().overlaps(bird.getBounds())) {
					enemy.setConsumed(true);
					bird.setEtat(Bird.ETAT_DIE);
					enemyFactory.stopGeneration();
					decortFactory.stopGeneration();
				}
			}
		}

		stage.draw();

		SpriteBatch batch = stage.getSpriteBatch();
		batch.begin();
		// Drawn in its own batch pass after stage.draw, so it sits on top of the actors, 10 units
		// in from the top-left corner.
		font.draw(batch, String.valueOf(enemyFactory.getCount()), 10, HAUTEUR - 10);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(LONGEUR, HAUTEUR, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
