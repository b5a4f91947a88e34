/*
 * Drives CrokinoleGame as a player would under Robolectric. Each test builds the game from an
 * intent carrying the round count, sends touches to the render surface view through Host, and
 * idles the main looper so the engine's frames run each shot. Game and player fields are read by
 * reflection to check the board, turns, camera, popups and scores. shoot repeats one gesture from
 * the ring, so whole rounds can be played by calling it again and again.
 */
package com.welbevel.crokinole;

import static com.welbevel.crokinole.Host.back;
import static com.welbevel.crokinole.Host.field;
import static com.welbevel.crokinole.Host.idle;
import static com.welbevel.crokinole.Host.tap;
import static com.welbevel.crokinole.Host.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric runs work posted to the main looper only as Host.idle advances its clock, and the
 * stub engine posts its frames there.
 */
@RunWith(RobolectricTestRunner.class)
public class CrokinoleGameTest {

	/** Where the current puck's ring shows, for both players: 150 px below the centre of the 480x720 camera. */
	private static final float RING_X = 0.5f;
	/**
	 * 150 / 720 is about 0.208, so the touch lands at 0.708 of the height. With Red's camera
	 * centred at y 366 that is scene y 516, the start point. With Blue's camera turned 180 degrees
	 * about y 186 it is 186 - 150 = 36.
	 */
	private static final float RING_Y = 0.5f + 150f / 720;
	/** Releases below the ring, as fractions of the view's height: a short shot, one that stops on the button, one off the board. */
	private static final float SHORT = 0.0064f;
	/**
	 * Against the 720-unit camera height these are about 4.6, 34.4 and 144 units. The tests rely
	 * on the game's physics ending each shot as its name says.
	 */
	private static final float BUTTON = 0.0478f;
	private static final float OFF_BOARD = 0.2f;

	private CrokinoleGame mGame;

	private void start(final Intent pIntent) {
		// The stub engine posts a frame every 33 ms, so idle(100) runs about three frames; that is
		// why the Round 1 popup is already fading when the first test looks.
		this.mGame = Robolectric.buildActivity(CrokinoleGame.class, pIntent).setup().get();
		idle(100);
	}

	private static Intent rounds(final int pRounds) {
		return new Intent(RuntimeEnvironment.getApplication(), CrokinoleGame.class).putExtra("GameRounds", pRounds);
	}

	private Object get(final String pField) {
		return field(this.mGame, pField);
	}

	private Player player(final int pIndex) {
		return ((Player[]) this.get("mPlayers"))[pIndex];
	}

	private SmoothCamera camera() {
		return (SmoothCamera) this.get("mCamera");
	}

	private String popup() {
		return ((Text) this.get("mPopupText")).getText();
	}

	/** The two totals that game over adds to the HUD, Red's first. */
	private String scoreboard() {
		final Layer hud = this.camera().getHUD().getTopLayer();
		final int count = hud.getEntityCount();
		// Only the last two HUD entities are read, so the totals must still be the newest entries
		// when this is called.
		return ((Text) hud.getEntity(count - 2)).getText() + " : " + ((Text) hud.getEntity(count - 1)).getText();
	}

	/**
	 * Down on the ring, a drag below it that aims, up at pRelease below the ring; then the shot runs. A puck shot off
	 * the board is removed as it leaves, long before it would come to rest.
	 */
	private void shoot(final float pRelease) {
		touch(this.mGame, MotionEvent.ACTION_DOWN, RING_X, RING_Y);
		// The first move goes 0.085 of the height, about 61 units, below the ring. That is further
		// than SHORT or BUTTON, so for those the finger comes back toward the ring before it
		// lifts.
		touch(this.mGame, MotionEvent.ACTION_MOVE, RING_X, RING_Y + 0.085f);
		touch(this.mGame, MotionEvent.ACTION_MOVE, RING_X, RING_Y + pRelease);
		touch(this.mGame, MotionEvent.ACTION_UP, RING_X, RING_Y + pRelease);
		// OFF_BOARD is matched with ==, which holds only when that constant itself is passed; any
		// other value waits the full 2000 ms.
		idle(pRelease == OFF_BOARD ? 700 : 2000);
	}

	/** A touch at a scene point, for Red's camera before aiming (centre 276,366, no zoom or rotation). */
	private void touchRedSide(final int pAction, final float pX, final float pY) {
		touch(this.mGame, pAction, 0.5f + (pX - 276) / 480, 0.5f + (pY - 366) / 720);
	}

	private static float distance(final float pX, final float pY) {
		return (float) Math.hypot(pX - 276, pY - 276);
	}

	@Test
	public void gameStartsWithTheBoardRoundOneAndRedOnTheStartArc() {
		this.start(rounds(3));
		assertEquals(3, this.get("mNumRounds"));
		final Scene scene = ((Engine) this.get("mEngine")).getScene();
		// Entity 0 of layer 0 is the board: centre x 276 and scaled width 552 put the board centre
		// at 276 with radius 276.
		final Shape deck = scene.getLayer(0).getEntity(0);
		assertEquals(276, deck.getX() + deck.getWidth() / 2, 0);
		assertEquals(552, deck.getWidth() * deck.getScale(), 0);
		final Layer top = scene.getTopLayer();
		for (int i = 1; i <= 8; i++) {
			final Shape peg = top.getEntity(i);
			assertEquals(80, distance(peg.getX() + peg.getWidth() / 2, peg.getY() + peg.getHeight() / 2), 0.01f);
		}
		assertEquals("Red", this.player(0).getName());
		assertEquals(0, this.player(0).getDeckOrigin(), 0);
		assertEquals("Blue", this.player(1).getName());
		// With x = 276 + 240 sin(angle) and y = 276 + 240 cos(angle), origin 0 puts Red's start at
		// (276, 516) and origin pi puts Blue's at (276, 36).
		assertEquals(Math.PI, this.player(1).getDeckOrigin(), 1e-6);
		assertEquals(12, this.player(0).getAllPucks().size());
		assertEquals(12, this.player(1).getAllPucks().size());
		assertEquals("Round 1", this.popup());
		assertTrue(((Shape) this.get("mPopupText")).getAlpha() < 1); // fading out

		final Puck puck = (Puck) this.get("mCurrentPuck");
		assertSame(this.player(0), puck.getPlayer());
		assertSame(puck, top.getEntity(top.getEntityCount() - 1));
		// Puck centres come back divided by 800 from scene units, hence the factor here and in the
		// later tests.
		assertEquals(276, puck.getCenterX() * 800, 0.01f);
		assertEquals(516, puck.getCenterY() * 800, 0.01f);
		final Shape ring = (Shape) this.get("mPuckRing");
		assertTrue(ring.isVisible());
		assertEquals(516, ring.getY() + ring.getHeight() / 2, 0.01f);
		assertEquals(0, this.camera().getRotation(), 0);
		assertEquals(276, this.camera().getCenterX(), 0);
		assertEquals(366, this.camera().getCenterY(), 0);
	}

	@Test
	public void extrasDecideTheRounds() {
		this.start(new Intent(RuntimeEnvironment.getApplication(), CrokinoleGame.class));
		assertEquals(1, this.get("mNumRounds"));

		// Extras that exist but lack GameRounds give zero rounds, unlike no extras at all; with
		// zero rounds the scores show at once with both totals 0.
		this.start(rounds(1).replaceExtras(new Bundle()).putExtra("Other", 2));
		assertEquals(0, this.get("mNumRounds"));
		assertTrue(((Shape) this.get("mScores")).isVisible());
		assertEquals("0 : 0", this.scoreboard());
	}

	@Test
	public void aShotSlidesAimsFlicksAndPassesTheTurnToBlue() {
		this.start(rounds(1));
		final Puck puck = (Puck) this.get("mCurrentPuck");
		touchRedSide(MotionEvent.ACTION_DOWN, 276, 516);
		// Dragged along the arc far past 45 degrees, the puck stops at 45 degrees.
		touchRedSide(MotionEvent.ACTION_MOVE, 500, 445.7f);
		assertEquals(276 + 169.7f, puck.getCenterX() * 800, 0.1f);
		assertEquals(276 + 169.7f, puck.getCenterY() * 800, 0.1f);

		// A move off the arc now aims instead: the line runs from the puck at x 445.7 to the
		// finger, and the camera zooms out to 0.8.
		touchRedSide(MotionEvent.ACTION_MOVE, 490, 490);
		final Line aim = (Line) this.get("mAimLine");
		assertTrue(aim.isVisible());
		assertEquals(445.7f, aim.getX(), 0.1f);
		assertEquals(490, aim.getX2(), 0.1f);
		assertEquals(490, aim.getY2(), 0.1f);
		assertEquals(0.8f, this.camera().getZoomFactor(), 0);

		touchRedSide(MotionEvent.ACTION_UP, 490, 490);
		assertFalse(aim.isVisible());
		idle(300);
		assertTrue(Math.hypot(puck.getCenterX() * 800 - 445.7f, puck.getCenterY() * 800 - 445.7f) > 20);
		idle(2000);
		assertNotEquals(puck, this.get("mCurrentPuck"));
		assertSame(this.player(1), ((Puck) this.get("mCurrentPuck")).getPlayer());
		// Blue's camera is turned 180 degrees and centred at 276 - 90 = 186, the mirror of Red's
		// 366, and the zoom is back to 1.
		assertEquals(180, this.camera().getRotation(), 0.01f);
		assertEquals(276 - 90, this.camera().getCenterY(), 0);
		assertEquals(1, this.camera().getZoomFactor(), 0);
	}

	@Test
	public void aShotThatMissesTheOpponentIsRemovedAndContactsPlayTheHitSound() {
		this.start(rounds(1));
		this.shoot(SHORT);
		final Puck red = this.player(0).getAllPucks().get(0);
		assertTrue(red.isInPlay());
		assertEquals(1, this.player(0).getPucksInPlay());

		// Blue's puck stops on the button without touching Red's: no 20, and it is removed.
		this.shoot(BUTTON);
		final Puck blue = this.player(1).getAllPucks().get(0);
		assertFalse(blue.isInPlay());
		assertFalse(blue.isVisible());
		assertEquals("Missed\nOpponent!", this.popup());
		assertEquals(0, field(this.player(1), "mRoundScore"));

		final float redY = red.getCenterY();
		// This shot runs into Red's first puck on its way off: the stub Sound counts play() calls,
		// and that puck's y changes.
		this.shoot(OFF_BOARD);
		assertTrue(((Sound) this.get("mHitSound")).getPlayCount() > 0);
		assertNotEquals(redY, red.getCenterY());
	}

	@Test
	public void twoRoundsArePlayedToTheScoreboardAndOkOpensTheMenu() {
		this.start(rounds(2));
		this.shoot(BUTTON);
		assertEquals("20 Points\nRed!", this.popup());
		this.shoot(BUTTON);
		this.shoot(BUTTON);
		// Counting from 3 to 23 adds 21 shots, 24 in all, which is each player's 12 pucks.
		for (int shot = 3; shot < 24; shot++) {
			this.shoot(OFF_BOARD);
		}
		// Red 40 and Blue 20 by difference: 20 to 0.
		assertEquals(20, this.player(0).getTotalScore());
		assertEquals(0, this.player(1).getTotalScore());
		assertEquals("Round 2", this.popup());
		// Red 20 and Blue 20: a tie, so neither scores.
		this.shoot(BUTTON);
		this.shoot(BUTTON);
		for (int shot = 2; shot < 24; shot++) {
			this.shoot(OFF_BOARD);
		}

		final Shape ok = (Shape) this.get("mOkIcon");
		assertTrue(ok.isVisible() && ((Shape) this.get("mScores")).isVisible());
		assertEquals("20 : 0", this.scoreboard());
		// The icon's centre divided by the 480 by 720 camera size gives view fractions. The stub
		// engine hands touches to the HUD in those camera units, unaffected by the camera's turn.
		tap(this.mGame, (ok.getX() + ok.getWidth() / 2) / 480, (ok.getY() + ok.getHeight() / 2) / 720);
		assertEquals(MainMenu.class.getName(), shadowOf(this.mGame).getNextStartedActivity().getComponent().getClassName());
		assertTrue(this.mGame.isFinishing());
	}

	@Test
	public void backOpensTheMenu() {
		this.start(rounds(1));
		back(this.mGame);
		assertEquals(MainMenu.class.getName(), shadowOf(this.mGame).getNextStartedActivity().getComponent().getClassName());
		assertTrue(this.mGame.isFinishing());
	}

	@Test
	public void startPositionKeepsWithin45DegreesOfEachPlayersOrigin() {
		this.start(rounds(1));
		for (int p = 0; p < 2; p++) {
			final float origin = this.player(p).getDeckOrigin();
			for (final float offset : new float[] { -1.2f, -0.5f, 0.5f, 1.2f }) {
				final Vector2 position = this.player(p).startPosition(origin + offset);
				// Offsets of plus or minus 1.2 lie beyond 0.785 radians, about 45 degrees, and are
				// cut to it; plus or minus 0.5 pass through. Worked for Red: 1.2 gives 276 + 240
				// sin 0.785, about 445.7 on both axes.
				final double expected = origin + Math.max(-0.785f, Math.min(0.785f, offset));
				assertEquals(276 + 240 * Math.sin(expected), position.x, 0.01);
				assertEquals(276 + 240 * Math.cos(expected), position.y, 0.01);
			}
		}
	}

	@Test
	public void roundScoreCountsPucksInPlayByTheRingTheirEdgeReaches() {
		this.start(rounds(1));
		final float[] distances = { 40, 70, 130, 200 }; // 15; 10, as its edge crosses 0.1; 10; 5
		for (int i = 0; i < distances.length; i++) {
			final Puck puck = this.player(0).getAllPucks().get(i + 1);
			puck.move(276, 276 + distances[i]);
			puck.flick(0, 0);
		}
		this.player(0).getAllPucks().get(5).move(276, 276); // never shot: not in play
		// 15 + 10 + 10 + 5 = 40; the unshot puck 5 on the centre adds nothing.
		assertEquals(40, this.player(0).updateScore());
	}
}
