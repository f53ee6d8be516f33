/*
 * Enemy that flies straight left at a constant speed in pixels per act call. It loops the blue
 * animation and keeps its collision circle on its position. It removes itself from the stage past
 * x = -100.
 */
package com.valvalix.nimblebird.entity.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class EnemyBlue extends AbstractEnemy {

	private final static int ACCURACY_X_MIN = 2;

	private float accuracyX = 1f;

	private int sensX = -1;

	/**
	 * The vertical value is ignored; this simply delegates.
	 */
	public EnemyBlue(float x, float y, float accuracyX, float accuracyY){
		this(x, y, accuracyX);
	}
	
	public EnemyBlue(int x, int y, float accuracyX){
		this((float)x, (float)y, accuracyX);
	}
	
	public EnemyBlue(float x, float y, float accuracyX){
		// The animation is static state filled by the EnemyFactory constructor, so a factory must
		// exist before any enemy is built.
		animUp = EnemyFactory.blueAnimation;
		region = animUp.getKeyFrame(0);
		
		this.setX(x);
		this.setY(y);
		this.accuracyX = accuracyX;
		
		bounds = new Circle(this.getX(), this.getY(),16);
	}

	
	@Override
	public void act (float delta) {
		animTime += delta;
		region = animUp.getKeyFrame(animTime);

		// sensX = -1 makes accuracyX a leftward speed.
		translate(accuracyX * sensX, 0);
		
		bounds.setX(this.getX());
		bounds.setY(this.getY());
		
		if (this.getX()<-100){
			this.remove();
		}
		
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), 32f, 32f, 64f, 64f, 1f, 1f, 0);
	}

}
