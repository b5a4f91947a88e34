/*
 * Holds one side's twelve pucks, its scores, and the touch handling that places and flicks the
 * current puck. getNextPuck hands out pucks in order and sets the puck that onAreaTouched moves,
 * so it must be called before touches arrive. Touches slide the puck along an arc of the outer
 * ring, aim when dragged away from it, and flick on release. updateScore counts the round score
 * from puck distances to the deck center, and reset returns every puck and counter for a new
 * round.
 */
package com.welbevel.crokinole;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Player implements Scene.IOnAreaTouchListener {
	private String mName;
	private int mNumPucks;
	private ArrayList<Puck> mPucks;
	private int mPucksInPlay;
	private int mNextPuckIndex;
	private Puck mFlickPuck;
	private Vector2 mStartPosition;
	private int mTotalScore;
	private int mRoundScore;

	private boolean mAiming;
	private Puck.IPuckListener mPuckListener;
	private Vector2 mDeckCenter;

	/**
	 * Angle in radians, measured the same way as the touch angle in onAreaTouched. It is the
	 * middle of this player's start arc.
	 */
	private float mDeckOrigin;

	public Player(String pName, TextureRegion pPuckTexture, PhysicsWorld pPhysicsWorld,
			Vector2 pDeckCenter, final Puck.IPuckListener pPuckListener,
			float origin) {
		this.mPucks = new ArrayList<Puck>();
		this.mNumPucks = 12;

		this.mName = pName;
		this.mNextPuckIndex = 0;
		this.mTotalScore = 0;
		this.mRoundScore = 0;

		this.mPuckListener = pPuckListener;
		this.mDeckCenter = pDeckCenter;
		this.mDeckOrigin = origin;
		this.mPucksInPlay = 0;

		// All pucks share one texture, world, listener and deck center, and start at 0,0. They are
		// reused each round rather than recreated.
		for (int i = 0; i < this.mNumPucks; i++) {
			final Puck p = new Puck(0, 0, pPuckTexture, pPhysicsWorld,
					pDeckCenter, pPuckListener, this);
			this.mPucks.add(p);
		}
	}

	public void setTotalScore(int score) {
		this.mTotalScore = score;
	}

	public int getPucksInPlay() {
		return this.mPucksInPlay;
	}

	/**
	 * Only outside callers change this counter; reset sets it back to 0.
	 */
	public void incPucksInPlay() {
		this.mPucksInPlay++;
	}

	public void decPucksInPlay() {
		this.mPucksInPlay--;
	}

	public void reset() {
		for (int i = 0; i < this.mNumPucks; i++) {
			final Puck p = this.mPucks.get(i);
			p.playerReset();
		}
		this.mPucksInPlay = 0;
		this.mNextPuckIndex = 0;
		mRoundScore = 0;
	}

	/**
	 * Adds to mRoundScore rather than replacing it, and only reset zeroes it. Distance plus half
	 * the height divided by PXPM gives the puck's far edge. That edge inside the inner ring scores
	 * 15, inside the middle ring 10, and anywhere else 5.
	 */
	public int updateScore() {
		final int numPucks = this.mPucks.size();
		for (int i = 0; i < numPucks; i++) {
			final Puck p = this.mPucks.get(i);
			if (p.isInPlay()) {
				final float buttonDistance = p.getButtonDistance()
						+ (p.getHeight() / CrokinoleGame.PXPM * 0.5f);
				if (buttonDistance < CrokinoleGame.INNER_RING_RADIUS) {
					mRoundScore += 15;
				} else if (buttonDistance < CrokinoleGame.MIDDLE_RING_RADIUS) {
					mRoundScore += 10;
				} else {
					mRoundScore += 5;
				}
			}
		}
		return mRoundScore;
	}

	public int getTotalScore() {
		return this.mTotalScore;
	}

	public void addRoundScore(final int score) {
		this.mRoundScore += score;
	}

	public float getDeckOrigin() {
		return this.mDeckOrigin;
	}

	public String getName() {
		return this.mName;
	}

	public ArrayList<Puck> getAllPucks() {
		return this.mPucks;
	}

	/**
	 * True only when every puck's body is inactive, as reported by Puck.isSleeping.
	 */
	public boolean allStopped() {
		final int numPucks = this.mPucks.size();
		for (int i = 0; i < numPucks; i++) {
			final Puck p = this.mPucks.get(i);
			if (!p.isSleeping()) {
				return false;
			}
		}
		return true;
	}

	public Puck getNextPuck() {
		// Returns null once all twelve pucks have been handed out; reset makes them available
		// again.
		if (this.mNextPuckIndex == this.mNumPucks) {
			return null;
		}

		this.mFlickPuck = this.mPucks.get(this.mNextPuckIndex++);
		this.mFlickPuck.setVisible(true);

		return this.mFlickPuck;
	}

	private float normalize(float angle) {
		// Wraps an angle into [-π, π). For example, with 4 rad, floor((4+π)/2π) is 1, giving 4 -
		// 2π ≈ -2.283.
		return angle - 2.0f * (float) Math.PI * (float) Math.floor((angle + Math.PI)
				/ (2.0f * Math.PI));
	}

	public Vector2 startPosition(float angle) {
		Vector2 p = new Vector2();

		// 0.785 rad is about 45 degrees. An angle more than that from mDeckOrigin is replaced by
		// normalize(-0.785 - mDeckOrigin) or normalize(0.785 - mDeckOrigin), depending on its
		// side.
		if (normalize(angle - mDeckOrigin) < -0.785f
				|| normalize(angle - mDeckOrigin) > 0.785f) {
			if (normalize(angle - mDeckOrigin) < 0) {
				angle = normalize(-0.785f - mDeckOrigin);
			} else {
				angle = normalize(0.785f - mDeckOrigin);
			}
		}

		// Start circle radius: 0.3 physics units scaled to pixels
		p.x = mDeckCenter.x + (CrokinoleGame.OUTER_RING_RADIUS * CrokinoleGame.PXPM) * ((float) Math.sin(angle));
		p.y = mDeckCenter.y + (CrokinoleGame.OUTER_RING_RADIUS * CrokinoleGame.PXPM) * ((float) Math.cos(angle));
		return p;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();

		// The arguments are x then y, so the angle is measured from the +y axis, as startPosition
		// expects.
		final float angle = (float) Math.atan2(touchX - this.mDeckCenter.x,
				touchY - this.mDeckCenter.y);

		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			this.mStartPosition = this.startPosition(angle);
			this.mFlickPuck.move(this.mStartPosition);
			mAiming = false;
			break;
		case TouchEvent.ACTION_MOVE:
			final Vector2 arcPosition = startPosition(angle);
			// A touch within 40 px vertically of its arc point drags the puck along the arc.
			// Farther away it counts as aiming, and only aiming lets the release flick the puck.
			if (Math.abs(touchY - arcPosition.y) < 40) {
				this.mStartPosition = this.startPosition(angle);
				this.mFlickPuck.move(this.mStartPosition);
				mPuckListener.onMove(mFlickPuck);
				mAiming = false;
			} else {
				mPuckListener.onAim(this.mFlickPuck, touchX, touchY);
				mAiming = true;
			}
			break;
		case TouchEvent.ACTION_UP:

			if (mAiming) {
				// The impulse is the vector from the touch to the start position, times 0.00006.
				// Releasing 200 px below the start gives a y impulse of -200 × 0.00006 = -0.012,
				// pushing the puck away from the drag.
				this.mFlickPuck.flick(
						(this.mStartPosition.x - touchX) * 0.00006f,
						(this.mStartPosition.y - touchY) * 0.00006f);
				this.mPuckListener.onFlick(this.mFlickPuck);
			}
			break;
		}
		return true;
	}
}
