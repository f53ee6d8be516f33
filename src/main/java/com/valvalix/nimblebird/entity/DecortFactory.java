/*
 * Spawns clouds at x = longeur through a libGDX Timer. startGeneration schedules Task to run first
 * after 10 seconds and then every 15 seconds, and each run hands create() to the screen.
 * stopGeneration uses the timer, so startGeneration must have been called first.
 */
package com.valvalix.nimblebird.entity;

import com.badlogic.gdx.utils.Timer;
import com.valvalix.nimblebird.GameScreen;

public class DecortFactory {

	private Timer timer;
	private GameScreen game;

	/**
	 * Static so the static create() can use it; it is set by the latest constructor.
	 */
	private static int longeur;
	
	public DecortFactory(GameScreen game, int longeur){
		this.game = game;
		DecortFactory.longeur = longeur;
	}
	
	public void startGeneration(){
		timer = new Timer();
		timer.scheduleTask(new Task(), 10, 15);
		timer.start();
	}

	public static Cloud create(int x){
		int numMin = 1;
		// The texture number is 1 to 4, the height is -32 to 224, and the speed is 0.1 to 0.8
		// pixels per call in steps of 0.1.
		int num = numMin + (int)(Math.random()*4); 
		
		int hauteurMin = -32;
		int hauteur = hauteurMin + (int)(Math.random()*257); 
		
		int vitesseMin = 1;
		float vitesse = ((int) (Math.random() * 8) + vitesseMin) / 10f ;
		
		return new Cloud(x, hauteur, num, vitesse);		
	}
	
	public static Cloud create(){
		return create(longeur);
	}
	
	public void stopGeneration(){
		this.timer.stop();
	}
	
	class Task extends Timer.Task {	
		@Override
		public void run () {
			game.addCloud(create());
		}
	}

	

}
