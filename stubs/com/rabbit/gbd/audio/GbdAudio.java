// Stand-in for the engine's audio (com.rabbit.gbd): no sound is played; it keeps the sound id
// playing on each channel, 0 when none.
package com.rabbit.gbd.audio;

public class GbdAudio {
  public final int[] playing = new int[4];

  public void playSound(int channel, int id) {
    this.playing[channel] = id;
  }

  public void stopSound(int channel) {
    this.playing[channel] = 0;
  }
}
