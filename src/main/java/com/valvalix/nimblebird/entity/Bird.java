/*
 * Drives the player bird as a small state machine whose state is one of the ETAT_* constants.
 * setEtat applies the one-time effect of entering a state through etatChanged; a flap adds lift
 * and plays a sound, and dying plays a sound and locks the state. Each act call applies gravity,
 * runs that state's per-frame logic and picks the sprite. It then clamps the fall speed, moves y
 * and derives the tilt from the vertical speed. Only y is synced into the collision circle,
 * because x stays fixed.
 */
package com.valvalix.nimblebird.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Bird extends Actor {
	/**
	 * Lower clamp for vitesseY, applied at the end of every act call; the MAX constant caps the
	 * speed right after a flap.
	 */
	private static final float ACCURACY_Y_MIN = -6.0f;

	private static final float ACCURACY_Y_MAX = 4.0f;

	private static final float GRAVITY = 10.0f;
	
	public final static int ETAT_NULL = 0;
	public final static int ETAT_DOWN = 1;
	public final static int ETAT_UP = 2;
	public final static int ETAT_FLY = 3;
	public final static int ETAT_DIE = 4;

	/**
	 * In the glide state, a fall is damped by (|v| - 0.1) * GRAVITY * delta. For example, with v =
	 * -2 and delta = 0.016, v gains 0.304 after losing 0.16 to gravity, so it ends near -1.86.
	 */
	private final static float FLY_ACCURACY = 0.1f; //marge d'erreur
	
	private float vitesseY = 0;
	private float accelerationY = 0;
	private float accuracyDiff;
	
	private float rota;
	
	/**
	 * Counts act calls spent gliding; it is zeroed on entering ETAT_FLY, and a flap is refused
	 * once it reaches 20.
	 */
	private int countFly = 0;
	private int etat = ETAT_NULL;
	
	float animTime = 0;
	
	/**
	 * Cleared on entering ETAT_DIE, after which setEtat ignores every request; reset() does not
	 * restore it.
	 */
	boolean	allowChangeEtat = true;
	
	private float x;
	private float y;
	
	private TextureAtlas atlas;
	private Animation animUp;
	private Animation animDie;
	TextureRegion region;

	TextureRegion picturePlane;
	TextureRegion pictureDown;
	
	private Circle bounds;
	private Sound dieSound;
	private Sound aileSound;

	public Bird(float x, float y){
		this.x = x;
		this.y = y;
		// Runs before the sounds are loaded, which works only because ETAT_DOWN falls to the
		// default branch of etatChanged and plays nothing.
		this.setEtat(ETAT_DOWN);
		atlas = new TextureAtlas(Gdx.files.internal("gfx/anim/oiseau.atlas"));
		animUp = new Animation(0.2f, atlas.findRegions("oiseau-vol"));
		animUp.setPlayMode(Animation.LOOP);
		
		animDie = new Animation(0.2f, atlas.findRegions("oiseau-die"));
		animDie.setPlayMode(Animation.LOOP);
		
		picturePlane = atlas.findRegions("oiseau-plane").get(0);	
		pictureDown = atlas.findRegions("oiseau-down").get(0);
		
		region = animUp.getKeyFrame(0);
		
		// Radius 16, centred on the start position; act updates only its y.
		bounds = new Circle(x,y,16);
		
		dieSound = Gdx.audio.newSound(Gdx.files.internal("sound/die.mp3"));
		aileSound = Gdx.audio.newSound(Gdx.files.internal("sound/aile.mp3"));
	}
	
	public Bird(int x, int y){
		this((float)x, (float)y);
	}
	
	private void etatChanged(){
		switch (etat) {
		case ETAT_UP:
			// no flap above the top limit
			if( y < 232){
				if( countFly < 20 ){
					aileSound.play();
					vitesseY += 3;
					if (vitesseY > ACCURACY_Y_MAX)
						vitesseY = ACCURACY_Y_MAX;
				}else{
					setEtat(ETAT_DOWN);
				}
			}else{
				setEtat(ETAT_DOWN);
			}
			break;
		case ETAT_FLY:
			countFly = 0;
			break;
		case ETAT_DIE:
			allowChangeEtat = false;
			dieSound.play();
			break;
		default:
			break;
		}
	}


	@Override
	public void act (float delta) {
		animTime += delta;
		
		// Gravity scales with delta, for example 0.16 per call at delta 0.016, but y below moves
		// by vitesseY per call, not per second.
		vitesseY -= GRAVITY * delta;
		
		switch (etat) {
			case ETAT_DOWN :
				region = pictureDown;
				secuBas();
				break;
			case ETAT_UP :
				region = animUp.getKeyFrame(animTime);
				// The rising sprite lasts only until the flap's lift is spent.
				if( vitesseY < 0)
					setEtat(ETAT_DOWN);
				break;
			case ETAT_FLY:
				region = picturePlane;
				countFly ++;
				if (vitesseY < 0) {
					accuracyDiff = Math.abs(vitesseY) - FLY_ACCURACY;
					vitesseY += accuracyDiff * GRAVITY * delta;
				}
				secuBas();
				break;
			case ETAT_DIE:
		        region = animDie.getKeyFrame(animTime);
				break;
			default:
				break;
		}
		

		if (vitesseY < ACCURACY_Y_MIN)
			vitesseY = ACCURACY_Y_MIN;

		y += vitesseY ;
		
		// The tilt in degrees is eight times the vertical speed, so the range is from -48 at the
		// fall clamp to 32 at the flap cap.
		rota = vitesseY * 8 ;

		bounds.setY(y);
	}

	// pushes the bird back up when it falls below the bottom limit
	private void secuBas(){
		// Assigns etat directly instead of calling setEtat, so no flap sound or cap runs; the
		// fixed +3 here replaces it.
		if( y < -48 && vitesseY < 0){
			vitesseY += 3;
			etat = ETAT_UP;
		}		
	}
	@Override
	public void draw (SpriteBatch batch, float parentAlpha) {
		// The origin (32,32) of a 64x64 quad makes the rotation turn about the sprite's centre;
		// the position comes from the private x and y, not from the Actor's own.
		batch.draw(region, x, y, 32f, 32f, 64f, 64f, 1f, 1f, rota);
	}
	
	/**
	 * Only position and tilt are reset; speed, state, glide count and bounds keep their values.
	 */
	public void reset(){
		x = 100;
		y = 100;
		rota = 0;
	}

	public void setEtat(int etat) {
		if( allowChangeEtat ){
			this.etat = etat;
			etatChanged();
		}
	}

	public Circle getBounds() {
		return bounds;
	}
}
