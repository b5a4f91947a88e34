/* Stand-in for AndEngine's HorizontalAlign (no drawing). */
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
