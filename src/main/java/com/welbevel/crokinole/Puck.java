/*
 * A puck sprite backed by a Box2D circle body that starts inactive and hidden. Player moves it to
 * its start point, and flick marks it in play and applies an impulse. onManagedUpdate then watches
 * it each frame: once its edge has come fully inside the outer ring, crossing back out removes it,
 * and stopping at the center counts as a twenty. Each outcome is reported to the IPuckListener,
 * with onStopped sent once per flick. playerReset clears the puck for reuse in the next round.
 */
package com.welbevel.crokinole;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Puck extends Sprite {

	/**
	 * Within this class, onInPlay comes from flick, onOutOfPlay from remove, and onTwentyPoint and
	 * onStopped from onManagedUpdate. Player raises onAim, onMove and onFlick.
	 */
	public interface IPuckListener {
		public void onInPlay(final Puck pPuck);

		public void onAim(final Puck pPuck, final float pX, final float pY);

		public void onMove(final Puck pPuck);

		public void onFlick(final Puck pPuck);

		public void onStopped(final Puck pPuck);

		public void onOutOfPlay(final Puck pPuck);

		public void onTwentyPoint(final Puck pPuck);

		public void onMissed(final Puck pPuck);
	}

	/**
	 * Density 3, elasticity 1 and friction 0.2, shared by every puck.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(3, 1, 0.2f);

	/**
	 * Set false by each flick and true once the puck's edge first lies inside the outer ring. The
	 * start point is on that ring, so without this gate a flicked puck would be removed at once.
	 */
	private boolean mFirstInBounds;

	private boolean mFlicking;
	private boolean mHitOpponent;
	private boolean mIsInPlay;
	private final Body mBody;
	private final IPuckListener mPuckListener;

	private final Player mPlayer;
	private final Vector2 mDeckCenter;
	private PhysicsWorld mPhysicsWorld;

	private Sprite mPuckRing;

	public Puck(final float pX, final float pY, final TextureRegion pTextureRegion,
			final PhysicsWorld pPhysicsWorld, final Vector2 pDeckCenter,
			final IPuckListener pPuckListener, final Player pPlayer) {
		super(pX, pY, pTextureRegion);
		// The sprite's own movement update is off; its position comes from the body through the
		// connector registered below.
		super.setUpdatePhysics(false);

		this.mDeckCenter = pDeckCenter;

		this.mPuckListener = pPuckListener;
		this.mPlayer = pPlayer;

		this.mFlicking = false;
		this.mIsInPlay = false;
		this.mHitOpponent = false;

		this.mPhysicsWorld = pPhysicsWorld;
		this.mBody = PhysicsFactory.createCircleBody(pPhysicsWorld, this,
				BodyDef.BodyType.DynamicBody, Puck.FIXTURE_DEF, CrokinoleGame.PXPM);

		// Strong linear damping brings pucks to rest quickly. Bullet mode checks fast pucks for
		// collisions continuously, so they do not pass through other pucks.
		this.mBody.setLinearDamping(6);
		this.mBody.setAngularDamping(2);
		this.mBody.setBullet(true);
		this.mBody.setSleepingAllowed(true);
		// An inactive body takes no part in the simulation until setActive(true) is called.
		this.mBody.setActive(false);
		this.mBody.setUserData(this);

		pPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.mBody,
				true, true, false, false, CrokinoleGame.PXPM));
	}

	public boolean hitOpponent() {
		return this.mHitOpponent;
	}

	/**
	 * Unlike remove, this never calls onOutOfPlay. It also clears velocity, the hit flag and the
	 * ring link.
	 */
	public void playerReset() {
		this.mIsInPlay = false;
		this.mFlicking = false;
		this.mHitOpponent = false;
		this.mPuckRing = null;

		this.mBody.setActive(false);
		this.setVisible(false);

		this.mBody.setLinearVelocity(new Vector2(0, 0));
		this.mBody.setAngularVelocity(0);
		this.move(0, 0);
	}

	/**
	 * onOutOfPlay fires only for a puck still in play, so repeated calls report once. The body is
	 * then deactivated, and the puck is hidden and parked at 0,0.
	 */
	public void remove() {
		if (this.mIsInPlay) {
			this.mPuckListener.onOutOfPlay(this);
		}

		this.mIsInPlay = false;

		this.mBody.setActive(false);
		this.setVisible(false);
		this.move(0, 0);
	}

	public void setHitOpponent(final boolean flag) {
		this.mHitOpponent = flag;
	}

	public boolean isFlicking() {
		return this.mFlicking;
	}
	
	public boolean isInPlay() {
		return this.mIsInPlay;
	}

	public float getButtonDistance() {
		final float dx, dy;
		final Vector2 pos = this.mBody.getWorldCenter();

		// The deck center is in pixels and the body is in physics units, so the center is divided
		// by PXPM first. The result is in physics units.
		dx = this.mDeckCenter.x / CrokinoleGame.PXPM - pos.x;
		dy = this.mDeckCenter.y / CrokinoleGame.PXPM - pos.y;

		return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
	}

	public Player getPlayer() {
		return this.mPlayer;
	}

	public void setPuckRing(final Sprite pPuckRing) {
		this.mPuckRing = pPuckRing;
	}

	public void setActive(final boolean pActive) {
		this.mBody.setActive(pActive);
	}

	public boolean isSleeping() {
		// True whenever the body is inactive, whatever Box2D's own sleep state is.
		return !this.mBody.isActive();
	}

	/**
	 * Returns physics units, not pixels, because move divides positions by PXPM.
	 */
	public float getCenterX() {
		return this.mBody.getPosition().x;
	}

	public float getCenterY() {
		return this.mBody.getPosition().y;
	}

	public void flick(final float pX, final float pY) {
		this.mFlicking = true;
		this.mIsInPlay = true;
		this.mFirstInBounds = false;

		this.mPuckListener.onInPlay(this);

		// The impulse is applied at the world center, so the flick adds no spin.
		this.mBody.applyLinearImpulse(new Vector2(pX, pY), this.mBody.getWorldCenter(), true);

		if (this.mPuckRing != null) {
			this.mPuckRing.setVisible(false);
		}
	}

	public void move(final Vector2 pPosition) {
		this.move(pPosition.x, pPosition.y);
	}

	public void move(final float pX, final float pY) {
		// Pixels are divided by PXPM and rotation is reset to 0. An attached ring is then centered
		// on the new point.
		this.mBody.setTransform(new Vector2(pX / CrokinoleGame.PXPM, pY / CrokinoleGame.PXPM), 0);

		if (this.mPuckRing != null) {
			this.mPuckRing.setPosition(pX - this.mPuckRing.getWidth() * 0.5f, pY
					- this.mPuckRing.getHeight() * 0.5f);
		}
	}

	public void ready() {
		move(this.mPlayer.startPosition(this.mPlayer.getDeckOrigin()));
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		float buttonDistance;
		Vector2 v;

		// These checks run only while the puck is in play and its body is awake.
		if (this.mIsInPlay && this.mBody.isAwake()) {
			buttonDistance = this.getButtonDistance();
			if (!mFirstInBounds) {
				if (buttonDistance + (getHeight() / CrokinoleGame.PXPM * 0.5f) < CrokinoleGame.OUTER_RING_RADIUS) {
					this.mFirstInBounds = true;
				}
			} else if ((buttonDistance + (getHeight() / CrokinoleGame.PXPM * 0.5f)) >= CrokinoleGame.OUTER_RING_RADIUS) {
				this.remove();
				if (this.mFlicking) {
					this.mPuckListener.onStopped(this);
					this.mFlicking = false;
				}
			} else if (buttonDistance < 0.01) {
				v = this.mBody.getLinearVelocity();
				if (Math.abs(v.x) < 1 && Math.abs(v.y) < 1) {
					this.mPuckListener.onTwentyPoint(this);
					this.mBody.setLinearVelocity(new Vector2(0, 0));
					this.remove();
					if (this.mFlicking) {
						this.mPuckListener.onStopped(this);
						this.mFlicking = false;
					}
				}
			}
		}

		// Catches a flicked puck that came to rest without the checks above sending onStopped. If
		// its edge is at or past the outer ring, it is removed first.
		if (this.mFlicking && !this.mBody.isAwake()) {
			buttonDistance = this.getButtonDistance();

			if ((buttonDistance + (getHeight() / CrokinoleGame.PXPM * 0.5f)) >= CrokinoleGame.OUTER_RING_RADIUS) {
				this.remove();
			}
			this.mPuckListener.onStopped(this);
			this.mFlicking = false;
		}
	}
}
