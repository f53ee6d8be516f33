/*
 * Base for enemies, holding the shared animation, the current frame, the animation clock and a
 * collision circle, which subclasses create and keep updated in act. The consumed flag is only
 * stored here and is read and written by callers.
 */
package com.valvalix.nimblebird.entity.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class AbstractEnemy extends Actor {

	protected Animation animUp;
	protected TextureAtlas atlas;
	protected TextureRegion region;

	protected float animTime = 0;
	
	protected Circle bounds;
	
	private boolean consumed;
	
	public Circle getBounds() {
		return bounds;
	}

	public boolean isConsumed() {
		return consumed;
	}

	public void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}
}
