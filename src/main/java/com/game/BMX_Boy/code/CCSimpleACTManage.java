/*
 * Runs a fixed number of sprite animations side by side in parallel arrays, one slot per index.
 * start claims the first idle slot, update advances every playing slot by one tick, and draw
 * writes each playing slot's current frame shifted by the caller's dx, dy. The slot count is set
 * at construction, and a start made while every slot is busy is dropped without notice.
 */
package com.game.BMX_Boy.code;

import com.rabbit.gbd.Gbd;

/**
 * Plays sprite animations, one in each free slot.
 */
public class CCSimpleACTManage {
  /**
   * Every array is indexed by slot; a slot's entries mean something only while playing is true for
   * it.
   */
  final int[][] sprites;
  final int[] x;
  final int[] y;
  final int[] ticksPerFrame;
  final int[] firstFrame;
  final int[] frameCount;
  final int[] layer;
  final int[] loops;
  final int[] frame;
  final int[] tick;
  final boolean[] playing;

  public CCSimpleACTManage(int slots) {
    this.sprites = new int[slots][];
    this.x = new int[slots];
    this.y = new int[slots];
    this.ticksPerFrame = new int[slots];
    this.firstFrame = new int[slots];
    this.frameCount = new int[slots];
    this.layer = new int[slots];
    this.loops = new int[slots];
    this.frame = new int[slots];
    this.tick = new int[slots];
    this.playing = new boolean[slots];
  }

  /** Plays frameCount frames from firstFrame, each ticksPerFrame updates, loops times. */
  public void start(int[] sprites, int x, int y, int ticksPerFrame, int firstFrame, int frameCount, int layer, int loops) {
    // The first idle slot wins, so lower slots are reused first.
    for (int i = 0; i < this.playing.length; i++) {
      if (!this.playing[i]) {
        this.sprites[i] = sprites;
        this.x[i] = x;
        this.y[i] = y;
        this.ticksPerFrame[i] = ticksPerFrame;
        this.firstFrame[i] = firstFrame;
        this.frameCount[i] = frameCount;
        this.layer[i] = layer;
        this.loops[i] = loops;
        this.frame[i] = firstFrame;
        this.tick[i] = 0;
        this.playing[i] = true;
        return;
      }
    }
  }

  public void update() {
    for (int i = 0; i < this.playing.length; i++) {
      // tick counts updates on the current frame: with ticksPerFrame 3 each frame is shown for 3
      // updates.
      if (this.playing[i] && (++this.tick[i] >= this.ticksPerFrame[i])) {
        this.tick[i] = 0;
        this.frame[i] += 1;
        // Past the last frame the animation wraps to firstFrame and uses up one loop: with
        // firstFrame 2 and frameCount 4, frame runs 2, 3, 4, 5 and then back to 2.
        if (this.frame[i] >= this.firstFrame[i] + this.frameCount[i]) {
          this.frame[i] = this.firstFrame[i];
          this.loops[i] -= 1;
          // loops 1 stops after one pass, 2 after two; loops 0 or less never reaches 0 by
          // decrement, so that slot cycles until clear is called.
          this.playing[i] = (this.loops[i] != 0);
        }
      }
    }
  }

  public void draw(int dx, int dy) {
    for (int i = 0; i < this.playing.length; i++) {
      if (this.playing[i]) {
        // sprites must have an entry at every index from firstFrame to firstFrame + frameCount -
        // 1, or this lookup throws.
        Gbd.canvas.writeSprite(this.sprites[i][this.frame[i]], this.x[i] + dx, this.y[i] + dy, this.layer[i]);
      }
    }
  }

  public void clear() {
    for (int i = 0; i < this.playing.length; i++) {
      // Only playing is reset; the next start overwrites the other entries of the slot it claims.
      this.playing[i] = false;
    }
  }
}
