/*
 * Loads both enemy animations into static fields that the enemy constructors read. It then runs a
 * timer task once a second, starting immediately. Each tick advances modulo counters that raise
 * difficulty over time and spawns a red wave or a blue straight enemy whenever their own counters
 * reach the current interval. New enemies start at x = longeur, the value passed to the latest
 * constructor.
 */
package com.valvalix.nimblebird.entity.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Timer;
import com.valvalix.nimblebird.GameScreen;

public class EnemyFactory {

	static Animation blueAnimation;
	static Animation redAnimation;

	private Timer timer;
	private GameScreen game;

	private static int longeur;

	/**
	 * Total ticks since the start, exposed by getCount.
	 */
	private int countTot = 0;
	
	private int count5  = 0;
	private int count10 = 0;
	private int count20 = 0;
	private int count50 = 0;
	private int count100= 0;
	
	private int countRed = 0;
	/**
	 * Ticks between red spawns, lowered by one every 20 ticks down to 3; starting from 20, it
	 * reaches 3 after 340 ticks.
	 */
	private int countRedInterval = 20;
	private int countRedIntervalMin = 3;
	
	private int countBlue = 0;
	/**
	 * Ticks between blue spawns, lowered by one every 100 ticks down to 1, which is reached after
	 * 400 ticks.
	 */
	private int countBlueInterval = 5;
	private int countBlueIntervalMin = 1;
	
	/**
	 * A blue speed is drawn from [min, min + 0.5), and min rises by 0.1 every 20 ticks up to 4.5.
	 */
	private float  directAccMin = 0.5f;
	private float  directAccInterval = 0.5f;
	private float  directAccLimit = 4.5f;
	
	/**
	 * A red base speed is drawn from [min, min + 1.5), and min rises by 0.5 every 50 ticks up to
	 * 8.
	 */
	private float  redAccMin = 1f;
	private float  redAccInterval = 1.5f;
	private float  redAccLimit = 8.0f;
	
	public EnemyFactory(GameScreen game, int longeur){
		this.game = game;
		EnemyFactory.longeur = longeur;

		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("gfx/anim/enemy-blue.atlas"));
		blueAnimation = new Animation(0.2f, atlas.findRegions("vol"));
		blueAnimation.setPlayMode(Animation.LOOP);
		
		atlas = new TextureAtlas(Gdx.files.internal("gfx/anim/enemy-red.atlas"));
		redAnimation = new Animation(0.2f, atlas.findRegions("vol"));
		redAnimation.setPlayMode(Animation.LOOP);
	}
	
	public void startGeneration(){
		timer = new Timer();
		timer.scheduleTask(new Task(this), 0, 1);
		timer.start();
	}
	
	class Task extends Timer.Task {
		private EnemyFactory factory;
		
		public Task (EnemyFactory factory){
			this.factory = factory;
		}
		
		@Override
		public void run () {
			countTot ++;
			count5 ++;
			if( count5 == 5 ){
				count5 = 0;
			}
			count10 ++;
			if( count10 == 10 ){
				count10 = 0;
			}
			count20 ++;
			if( count20 == 20 ){
				count20 = 0;
				directAccMin += 0.1f;
				if (directAccMin > directAccLimit)
					directAccMin = directAccLimit;
					
				countRedInterval --;
				if( countRedInterval < countRedIntervalMin)
					countRedInterval = countRedIntervalMin;
				
			}
			count50 ++;
			if( count50 == 50 ){
				count50 = 0;
				redAccMin += 0.5f;
				
				if ( redAccMin > redAccLimit ){
					redAccMin = redAccLimit;
				}

			}
			count100 ++;
			if( count100 == 100 ){
				count100 = 0;
					countBlueInterval --;
					if( countBlueInterval < countBlueIntervalMin)
						countBlueInterval = countBlueIntervalMin;
				}
			
			countRed++;
			// Because the test is >=, lowering the interval below the current count triggers a
			// spawn on the next tick.
			if(countRed >= countRedInterval){
				countRed = 0;
				game.addEnemy(factory.createWave());
			}
			
			countBlue++;
			if(countBlue >= countBlueInterval){
				countBlue = 0;
				game.addEnemy(factory.createDirect());
			}
				
		}
	}

	/**
	 * Inclusive at both ends, so rand(-32, 224) can return 224.
	 */
	private static int rand(int min, int max){
		return (int) (Math.random() * (max - min +1)) + min;
	}
	
	/**
	 * Half-open: the result is at least min and below max.
	 */
	private static float rand(float min, float max){
		return (float) (Math.random() * (max - min)) + min;
	}
	
	
	public AbstractEnemy createDirect(){
		
		int hauteur = rand(-32,224); 		
		float vitesse = rand(directAccMin, directAccMin + directAccInterval) ;		
		return new EnemyBlue(longeur, hauteur, vitesse);		
	}

	public AbstractEnemy createWave(){
		
		int hauteur = rand(-32,224); 		
		
		// Dividing by 10 below gives a vertical force from 0.2 to 1.0.
		int force = rand(2, 10);
		float vitesse = rand(redAccMin, redAccMin + redAccInterval) ;		
		
		int rand0et9 = (int)(Math.random()*10);
		
		int sens = 1;
		// rand0et9 is 0 to 9, and values 0 to 5 pick -1, so the first push is downward with six
		// chances in ten.
		if( rand0et9 <= 5)
			sens = -1;
		
		return new EnemyRed(longeur, hauteur, vitesse, force / 10f, sens);		
	}
	
	public void stopGeneration(){
		this.timer.stop();
	}

	public int getCount() {
		return countTot;
	}
	
	
}
