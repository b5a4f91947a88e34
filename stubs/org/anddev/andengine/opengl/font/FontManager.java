/* Stand-in for AndEngine's FontManager (no drawing): there is no GPU to load fonts onto. */
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
