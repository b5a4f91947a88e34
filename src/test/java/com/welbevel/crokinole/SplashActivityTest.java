/*
 * Builds the splash activity and follows it over time: portrait, an image at scale 0.7 that grows,
 * and no next activity at 1.9 s. After 2.1 s the scale is 0.9, MainMenu has been started and the
 * splash is finishing.
 */
package com.welbevel.crokinole;

import static com.welbevel.crokinole.Host.field;
import static com.welbevel.crokinole.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashGrowsForTwoSecondsThenOpensMainMenu() {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
		final Shape image = ((Engine) field(splash, "mEngine")).getScene().getTopLayer().getEntity(0);
		assertEquals(400, image.getWidth(), 0); // gfx/crokinole_angle.png
		assertEquals(0.7f, image.getScale(), 0.01f);

		idle(1900);
		// A steady grow from 0.7 to 0.9 over 2 s would be at 0.89 after 1.9 s, inside this window.
		assertTrue(image.getScale() > 0.88f && image.getScale() < 0.9f);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The extra 200 ms passes the 2 s mark, by which time the scale is exactly 0.9 and the
		// menu has started.
		idle(200);
		assertEquals(0.9f, image.getScale(), 1e-6f);
		final Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
