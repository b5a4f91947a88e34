/* Stand-in for AndEngine's RatioResolutionPolicy: nothing is drawn, so the camera spreads over the whole view. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
