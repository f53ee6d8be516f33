/*
 * Wave enemy whose vertical speed accumulates force * delta on every act call. The force flips
 * sign above y 180 and below y 50, so the enemy swings up and down. Its leftward speed is derived
 * each call from the size of the vertical speed, and its sprite tilts with that speed. It removes
 * itself past x = -100.
 */
package com.valvalix.nimblebird.entity.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class EnemyRed extends AbstractEnemy {

	@SuppressWarnings("unused")
	private float accuracyMax = 1f;
	@SuppressWarnings("unused")
	private float accuracyMin = -1f;
	
	private boolean			top = false;
	private boolean			first = true;

	protected float rota	= 0;
	
	private final static int ACCURACY_X_MIN = 2;

	private float accuracyX = 1f;
	
	private int sensX = -1;
	private float accuracyY = 0;
	private int sensY = 1;
	
	private float accuracyInit;
	private float force;
	
	public EnemyRed(float x, float y, float accuracy, float force, int sens){
		animUp = EnemyFactory.redAnimation;
		region = animUp.getKeyFrame(0);
		
		this.setX(x);
		this.setY(y);

		// accuracyX still holds its default of 1 here, so this always raises it to 2; act
		// recomputes it on every call anyway.
		if( accuracyX < ACCURACY_X_MIN )
			accuracyX = ACCURACY_X_MIN;
		
		bounds = new Circle(this.getX(), this.getY(),16);
		
		this.accuracyInit = accuracy;
		// sens chooses whether the first push is upward or downward.
		this.force = sens * force;
	}

	
	@Override
	public void act (float delta) {
		

		accuracyY += force * delta;
		// The horizontal speed runs from accuracyInit / 2 toward that plus π/2. For example, with
		// accuracyInit 2, a vertical speed of 0 gives 1, and a vertical speed of 2 gives atan(1) +
		// 1 ≈ 1.785.
		accuracyX = (float)Math.atan(Math.abs(accuracyY) / accuracyInit) + accuracyInit / 2;
		
		// Steeper climbs tilt more; this is negated relative to the bird's tilt.
		rota = accuracyY * -8;
		
		// reverse the vertical force between the upper and lower bounds
		if( this.getY() > 180 && (first|| top)){
			force *= -1;
			top = false;
			first = false;
		}else if (this.getY() < 50  && (first|| !top)){
			force *=-1;
			top = true;
			first = false;
		}

			
		animTime += delta;
		region = animUp.getKeyFrame(animTime);

		

		translate(accuracyX * sensX, accuracyY * sensY);
		
		bounds.setX(this.getX());
		bounds.setY(this.getY());
		
		if (this.getX()<-100){
			this.remove();
		}
		
	}
	
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), 32f, 32f, 64f, 64f, 1f, 1f, rota);
	}

}
