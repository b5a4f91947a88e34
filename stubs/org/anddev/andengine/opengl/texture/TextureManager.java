/* Stand-in for AndEngine's TextureManager (no drawing): there is no GPU to load textures onto. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}
}
