package com.welbevel.crokinole;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric as the host: builds the activity that the launcher intent names, lets the splash
 * run for 2 s on the main looper, builds the activity it started, and prints which one shows.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		final ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(app, info.activityInfo.name);
		final Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
		System.out.println("Showing: " + splash.getClass().getSimpleName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final Intent next = shadowOf(splash).getNextStartedActivity();
		final Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
		System.out.println("Showing: " + shown.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
	}

	private static Class<? extends Activity> activityClass(final Intent pIntent) throws ClassNotFoundException {
		return Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
	}
}
