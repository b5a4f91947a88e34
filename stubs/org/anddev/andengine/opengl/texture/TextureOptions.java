/* Stand-in for AndEngine's TextureOptions (no drawing): nothing is uploaded, so options carry nothing. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
