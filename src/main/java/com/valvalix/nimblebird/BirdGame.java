/*
 * Launches the desktop LWJGL application with a window sized from GameScreen's constants. Once the
 * application starts, create installs the single GameScreen.
 */
package com.valvalix.nimblebird;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Start of the game: opens a 480x320 window and shows the GameScreen.
 */
public class BirdGame extends Game {

	@Override
	public void create() {
		setScreen(new GameScreen());
	}

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Bird";
		config.width = GameScreen.LONGEUR;
		config.height = GameScreen.HAUTEUR;
		new LwjglApplication(new BirdGame(), config);
	}
}
