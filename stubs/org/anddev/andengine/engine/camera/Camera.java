/* Stand-in for AndEngine's Camera (no drawing): the visible part of the scene (centre, size, zoom, rotation) and its HUD. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {

	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private float mRotation;
	protected float mZoomFactor = 1;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenter(pX + pWidth * 0.5f, pY + pHeight * 0.5f);
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	/** In degrees. */
	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/**
	 * The scene point shown at pRelativeX, pRelativeY (0..1 across the view): zoomed about the centre, then
	 * turned by the rotation.
	 */
	public float[] getScenePoint(final float pRelativeX, final float pRelativeY) {
		final float x = (pRelativeX - 0.5f) * this.mWidth / this.mZoomFactor;
		final float y = (pRelativeY - 0.5f) * this.mHeight / this.mZoomFactor;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] { this.mCenterX + x * cos - y * sin, this.mCenterY + x * sin + y * cos };
	}
}
