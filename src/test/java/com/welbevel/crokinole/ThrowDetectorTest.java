/*
 * Feeds ThrowDetector touch events directly and records each listener call as text. It checks that
 * nothing is reported before a down and that offsets are measured from the down point.
 */
package com.welbevel.crokinole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowDetectorTest {

	private final List<String> mCalls = new ArrayList<String>();

	private final ThrowDetector mDetector = new ThrowDetector(new ThrowDetector.IThrowDetectorListener() {
		@Override
		public void onStartThrow(final ThrowDetector pDetector, final TouchEvent pTouchEvent) {
			ThrowDetectorTest.this.mCalls.add("start");
		}

		@Override
		public void onVelocityChanged(final ThrowDetector pDetector, final TouchEvent pTouchEvent, final float pX, final float pY) {
			ThrowDetectorTest.this.mCalls.add("move " + pX + "," + pY);
		}

		@Override
		public void onThrow(final ThrowDetector pDetector, final TouchEvent pTouchEvent, final float pX, final float pY) {
			ThrowDetectorTest.this.mCalls.add("throw " + pX + "," + pY);
		}
	});

	private boolean send(final int pAction, final float pX, final float pY) {
		// The TouchEvent's own x and y are 0, so the offsets checked below can only come from the
		// MotionEvent's point.
		return this.mDetector.onTouchEvent(new TouchEvent(pAction, 0, 0, MotionEvent.obtain(0, 0, pAction, pX, pY, 0)));
	}

	@Test
	public void reportsOffsetsFromTheDownPointAndNothingBeforeADown() {
		assertFalse(this.send(TouchEvent.ACTION_MOVE, 150, 250));
		assertFalse(this.send(TouchEvent.ACTION_UP, 150, 250));
		assertTrue(this.mCalls.isEmpty());

		// onTouchEvent returns false for every event here, reported or not.
		assertFalse(this.send(TouchEvent.ACTION_DOWN, 100, 200));
		assertFalse(this.send(TouchEvent.ACTION_MOVE, 100.05f, 200)); // within the threshold
		// The first move past the threshold reports the start and then its offset, 212 - 200 = 12.
		assertFalse(this.send(TouchEvent.ACTION_MOVE, 100, 212));
		// Measured from the down point (100, 200), not the last move: 130 - 100 = 30 and 150 - 200
		// = -50.
		assertFalse(this.send(TouchEvent.ACTION_UP, 130, 150));
		assertEquals(Arrays.asList("start", "move 0.0,12.0", "throw 30.0,-50.0"), this.mCalls);
	}
}
