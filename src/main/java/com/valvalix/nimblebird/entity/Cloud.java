/*
 * Scrolls one decorative cloud sprite leftwards by a fixed number of pixels per act call,
 * regardless of delta. Each instance loads its own texture from the numbered file. Once the cloud
 * is fully past the left edge, it removes itself from the stage and disposes that texture.
 */
package com.valvalix.nimblebird.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cloud extends Actor {

	private float x;
	private float y;

	private float speed;

	private Sprite sprite;

	private Circle bounds;
	
	public Cloud(float x, float y, int num, float speed){
		this.x = x;
		this.y = y;
		
		this.speed = speed;
		
		// The Texture belongs to this cloud alone, which is why act can dispose it.
		sprite = new Sprite(new Texture (Gdx.files.internal("gfx/nuage_"+num+".png")));
	}
	
	public Cloud(int x, int y, int num, float speed){
		this((float)x, (float)y, num, speed);
	}
	
	@Override
	public void act (float delta) {
		x -= speed;
		// Past the left edge, the cloud leaves the stage and frees its own Texture.
		if (x < -sprite.getWidth()){
			// The sprite is drawn at its left corner, so -width means the whole image is
			// off-screen.
			remove();
			sprite.getTexture().dispose();
		}
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		sprite.setPosition(x, y);
		sprite.draw(batch);
	}
	
	public Circle getBounds() {
		return bounds;
	}
}
