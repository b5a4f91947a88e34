/*
 * Turns a press, drag and release on the scene into throw callbacks. Each offset is measured from
 * where the finger first touched down. ACTION_DOWN stores the start point, calls onStartThrow and
 * arms the detector. ACTION_MOVE reports the offset through onVelocityChanged only when either
 * axis has moved past the threshold. ACTION_UP reports the final offset through onThrow and
 * disarms the detector. The "velocity" values passed to the listener are displacements in raw
 * MotionEvent coordinates, not distance divided by time.
 */
package com.welbevel.crokinole;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class ThrowDetector extends BaseDetector {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final float TRIGGER_THROW_MINIMUM_VELOCITY_DEFAULT = 0.100f;

    // ===========================================================
    // Fields
    // ===========================================================

    private float mTriggerThrowMinimumVelocity;
    /**
     * Touch position at the last ACTION_DOWN, subtracted from each later position.
     */
    private float mStartX;
    private float mStartY;

    /**
     * True between a DOWN and the next UP, so MOVE or UP events without a preceding DOWN are
     * ignored.
     */
    private boolean mStarted;

    private final IThrowDetectorListener mThrowDetectorListener;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ThrowDetector(final IThrowDetectorListener pThrowDetectorListener) {
        this(TRIGGER_THROW_MINIMUM_VELOCITY_DEFAULT, pThrowDetectorListener);
    }

    public ThrowDetector(final float pTriggerThrowMinimumVelocity, final IThrowDetectorListener pThrowDetectorListener) {
        this.mTriggerThrowMinimumVelocity = pTriggerThrowMinimumVelocity;
        this.mThrowDetectorListener = pThrowDetectorListener;
        this.mStarted = false;
    }

    @Override
    protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
        // Coordinates come from the underlying MotionEvent rather than from the scene touch event.
        final float touchX = pSceneTouchEvent.getMotionEvent().getX();
        final float touchY = pSceneTouchEvent.getMotionEvent().getY();
        final int action = pSceneTouchEvent.getAction();

        switch(action) {
            case TouchEvent.ACTION_DOWN: {
                this.mStartX = touchX;
                this.mStartY = touchY;

                this.mThrowDetectorListener.onStartThrow(this, pSceneTouchEvent);

                mStarted = true;
                break;
            }
            case TouchEvent.ACTION_MOVE: {
                if(mStarted) {
                    final float throwX = touchX - this.mStartX;
                    final float throwY = touchY - this.mStartY;

                    // The threshold applies to each axis separately. For example, DOWN at (100,
                    // 200) and MOVE to (100.05, 260) gives throwX 0.05 and throwY 60. Y exceeds
                    // the 0.1 default, so the callback fires with both values.
                    if(Math.abs(throwX) > this.mTriggerThrowMinimumVelocity
                            || Math.abs(throwY) > this.mTriggerThrowMinimumVelocity) {
                        this.mThrowDetectorListener.onVelocityChanged(this, pSceneTouchEvent, throwX, throwY);
                    }
                }
                break;
            }
            case TouchEvent.ACTION_UP: {
                if(mStarted) {
                    final float throwX = touchX - this.mStartX;
                    final float throwY = touchY - this.mStartY;

                    // The UP offset is reported with no threshold, so a tap with no movement still
                    // reaches onThrow with (0, 0).
                    this.mThrowDetectorListener.onThrow(this, pSceneTouchEvent, throwX, throwY);

                    mStarted = false;
                }
                break;
            }
        }

        // Returning false leaves the event unconsumed, so other handlers also receive every touch.
        return false;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public static interface IThrowDetectorListener {

        // ===========================================================
        // Methods
        // ===========================================================

        public void onStartThrow(final ThrowDetector pThrowDetector, final TouchEvent pTouchEvent);

        /**
         * Called repeatedly while dragging with the current offset from the start point.
         */
        public void onVelocityChanged(final ThrowDetector pThrowDetector, final TouchEvent pTouchEvent, final float velocityX, final float velocityY);

        public void onThrow(final ThrowDetector pThrowDetector, final TouchEvent pTouchEvent, final float velocityX, final float velocityY);
    }

}
