/*
 * Taps the MainMenu activity's items where they show and checks what follows. New Game opens the
 * rounds menu as a modal child scene, and each rounds item starts CrokinoleGame with its round
 * count and finishes the menu. The two overlay items show and Back hides them, while Exit finishes
 * without starting anything.
 */
package com.welbevel.crokinole;

import static com.welbevel.crokinole.Host.back;
import static com.welbevel.crokinole.Host.field;
import static com.welbevel.crokinole.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * These are positions in each menu scene's top layer: the first line for mMainMenu, the second
	 * for mRoundMenu.
	 */
	private static final int NEW_GAME = 0, EXIT = 1, HOW_TO = 2, COMING_SOON = 3;
	private static final int HEADER = 0, ONE = 1, THREE = 2, FIVE = 3;

	/**
	 * Built in a field initializer, so every test instance, including those made per case below,
	 * gets its own menu.
	 */
	private final MainMenu mMenu = Robolectric.buildActivity(MainMenu.class).setup().get();

	/** Taps the middle of the pIndex-th item of a menu scene, where it shows on the 480x800 camera. */
	private void tapItem(final String pMenuScene, final int pIndex) {
		final Shape item = ((MenuScene) field(this.mMenu, pMenuScene)).getTopLayer().getEntity(pIndex);
		// The menu camera is 480 by 800, unlike the game's 480 by 720, so the divisors differ.
		tap(this.mMenu, (item.getX() + item.getWidth() / 2) / 480, (item.getY() + item.getHeight() / 2) / 800);
	}

	private boolean roundsMenuShows() {
		return ((MenuScene) field(this.mMenu, "mMainMenu")).hasChildScene();
	}

	@Test
	public void newGameShowsTheRoundsMenuAsAModalChild() {
		this.tapItem("mMainMenu", NEW_GAME);
		assertTrue(this.roundsMenuShows());

		// The header lies where New Game does: the modal rounds menu takes the tap, and nothing happens.
		this.tapItem("mRoundMenu", HEADER);
		assertTrue(this.roundsMenuShows());
		assertNull(shadowOf(this.mMenu).getNextStartedActivity());
		assertFalse(this.mMenu.isFinishing());
	}

	@Test
	public void eachRoundsItemStartsTheGameWithItsRounds() {
		final int[][] cases = { { ONE, 1 }, { THREE, 3 }, { FIVE, 5 } };
		for (final int[] c : cases) {
			// A fresh instance per case is needed, since each choice leaves its menu finishing.
			final MainMenuTest test = new MainMenuTest();
			test.tapItem("mMainMenu", NEW_GAME);
			test.tapItem("mRoundMenu", c[0]);
			final Intent started = shadowOf(test.mMenu).getNextStartedActivity();
			assertEquals(CrokinoleGame.class.getName(), started.getComponent().getClassName());
			assertEquals(c[1], started.getIntExtra("GameRounds", -1));
			assertTrue(test.mMenu.isFinishing());
			// The stub Engine clears mRunning in stop(), so this shows the menu stopped its engine
			// before leaving.
			assertFalse((Boolean) field(field(test.mMenu, "mEngine"), "mRunning"));
		}
	}

	@Test
	public void overlaysShowAndBackHidesThemAndClosesTheRoundsMenu() {
		final Shape howto = (Shape) field(this.mMenu, "howto");
		final Shape coming = (Shape) field(this.mMenu, "coming");
		assertFalse(howto.isVisible() || coming.isVisible());

		this.tapItem("mMainMenu", HOW_TO);
		assertTrue(howto.isVisible());
		this.tapItem("mMainMenu", COMING_SOON);
		assertTrue(coming.isVisible());
		back(this.mMenu);
		assertFalse(howto.isVisible() || coming.isVisible());

		this.tapItem("mMainMenu", NEW_GAME);
		// Back with the rounds menu open only closes it; the menu activity keeps running.
		back(this.mMenu);
		assertFalse(this.roundsMenuShows());
		assertFalse(this.mMenu.isFinishing());
	}

	@Test
	public void exitFinishesTheMenu() {
		this.tapItem("mMainMenu", EXIT);
		assertTrue(this.mMenu.isFinishing());
		assertNull(shadowOf(this.mMenu).getNextStartedActivity());
	}
}
