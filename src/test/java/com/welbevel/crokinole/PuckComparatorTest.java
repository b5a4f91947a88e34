/*
 * Places three of Blue's pucks 200, 50 and 120 units from the board centre (276, 276) and checks
 * that PuckComparator orders them by that distance. The compare is positive when the first is
 * farther and zero for the same puck, and a sort gives 50, 120, 200.
 */
package com.welbevel.crokinole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuckComparatorTest {

	@Test
	public void sortsPucksNearestTheButtonFirst() {
		final CrokinoleGame game = Robolectric.buildActivity(CrokinoleGame.class).setup().get();
		final List<Puck> pucks = new ArrayList<Puck>(((Player[]) Host.field(game, "mPlayers"))[1].getAllPucks().subList(0, 3));
		pucks.get(0).move(276, 276 + 200);
		pucks.get(1).move(276, 276 + 50);
		// This puck is off to the side, so distance and not y alone decides its place.
		pucks.get(2).move(276 + 120, 276);
		final List<Puck> nearestFirst = Arrays.asList(pucks.get(1), pucks.get(2), pucks.get(0));

		assertTrue(new PuckComparator().compare(pucks.get(0), pucks.get(1)) > 0);
		assertEquals(0, new PuckComparator().compare(pucks.get(0), pucks.get(0)));
		Collections.sort(pucks, new PuckComparator());
		assertEquals(nearestFirst, pucks);
	}
}
