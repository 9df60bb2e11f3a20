/*
 * Holds the horizontal scroll, which startStage returns to 0 through reset.
 */
package com.game.BMX_Boy.code;

public class CCScene {
  public float scrollX;

  public void reset() {
    this.scrollX = 0.0F;
  }
}
