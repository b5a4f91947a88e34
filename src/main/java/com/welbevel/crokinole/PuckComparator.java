package com.welbevel.crokinole;

import java.util.Comparator;

/**
 * Nearest the button first. Returns -1 when puck1 is nearer, 1 when it is farther, otherwise 0.
 */
public class PuckComparator implements Comparator<Puck> {
	
	@Override
	public int compare(Puck puck1, Puck puck2) {
		if (puck1.getButtonDistance() < puck2.getButtonDistance()) {
			return -1;
		}
		else if (puck1.getButtonDistance() > puck2.getButtonDistance()) {
			return 1;
		}
		else return 0;
	}
}
