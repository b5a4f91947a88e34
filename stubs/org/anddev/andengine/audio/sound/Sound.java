/* Stand-in for AndEngine's Sound: no audio device, so play() is only counted. */
package org.anddev.andengine.audio.sound;

public class Sound {

	private int mPlayCount;

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
