/* Stand-in for AndEngine's SoundManager: there is no audio device here. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
