/* Stand-in for AndEngine's ITextureSource (no drawing): an image's size. */
package org.anddev.andengine.opengl.texture.source;

public interface ITextureSource {
	public int getWidth();

	public int getHeight();
}
