/* Stand-in for AndEngine's Shape (no drawing): position, size, scale, rotation, colour, visibility and modifiers. */
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;

public abstract class Shape {

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScale = 1;
	private float mRotation;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private final ArrayList<FadeOutModifier> mShapeModifiers = new ArrayList<FadeOutModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScale() {
		return this.mScale;
	}

	/** Scales about the centre. */
	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	/**
	 * The colour is dropped here; AndEngine's Shape stores it for drawing.
	 */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	/** Shapes here are moved by the caller or by physics connectors, never by velocities of their own. */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public void addShapeModifier(final FadeOutModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = this.mShapeModifiers.size() - 1; i >= 0; i--) {
			if (this.mShapeModifiers.get(i).onUpdate(pSecondsElapsed, this)) {
				this.mShapeModifiers.remove(i);
			}
		}
	}
}
