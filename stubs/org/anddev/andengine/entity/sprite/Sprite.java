/* Stand-in for AndEngine's Sprite (no drawing): a shape as large as its texture region, touchable where it shows. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape implements Scene.ITouchArea {

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	/**
	 * Rotation is ignored here, unlike AndEngine, which tests the point against the shape's
	 * rotated and scaled corners.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float halfWidth = this.mWidth * this.getScale() * 0.5f;
		final float halfHeight = this.mHeight * this.getScale() * 0.5f;
		return Math.abs(pX - (this.mX + this.mWidth * 0.5f)) <= halfWidth
				&& Math.abs(pY - (this.mY + this.mHeight * 0.5f)) <= halfHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
