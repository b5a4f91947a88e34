/* Stand-in for AndEngine's BaseDetector (no drawing): its callers hand TouchEvents to onTouchEvent. */
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		return this.onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(final TouchEvent pSceneTouchEvent);
}
