/* Stand-in for AndEngine's FadeOutModifier (no drawing): fades a shape's alpha from 1 to 0 over its duration. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class FadeOutModifier {

	private final float mDuration;
	private float mSecondsElapsed;

	public FadeOutModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	/** Returns true once the duration has passed. */
	public boolean onUpdate(final float pSecondsElapsed, final Shape pShape) {
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		pShape.setAlpha(1 - this.mSecondsElapsed / this.mDuration);
		return this.mSecondsElapsed == this.mDuration;
	}
}
