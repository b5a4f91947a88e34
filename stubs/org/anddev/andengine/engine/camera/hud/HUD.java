/* Stand-in for AndEngine's HUD (no drawing): a scene fixed to the camera, touched in camera coordinates. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD(final int pLayerCount) {
		super(pLayerCount);
	}
}
