package com.welbevel.crokinole;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

/** What the host does for a user: touches on the render surface view, Back, time on the main looper. */
final class Host {

	static Object field(final Object pObject, final String pName) {
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			try {
				final Field field = c.getDeclaredField(pName);
				field.setAccessible(true);
				return field.get(pObject);
			} catch (final NoSuchFieldException e) {
				// look in the superclass
			} catch (final IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pName);
	}

	static void idle(final long pMilliseconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(pMilliseconds));
	}

	static View surface(final Activity pActivity) {
		return ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** A touch at pX, pY given as fractions of the view's width and height. */
	static void touch(final Activity pActivity, final int pAction, final float pX, final float pY) {
		final View view = surface(pActivity);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, pX * view.getWidth(), pY * view.getHeight(), 0));
	}

	static void tap(final Activity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	static void back(final Activity pActivity) {
		pActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
