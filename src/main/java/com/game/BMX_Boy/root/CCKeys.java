/*
 * Double-buffers key presses between the Activity's events and the game's frames.
 */
package com.game.BMX_Boy.root;

/**
 * Keys pressed since the last update become this frame's on update. A second update with no new
 * press leaves nothing pressed.
 */
public class CCKeys {
  int pendingKey = -1;
  int keyCode = -1;

  void press(int keyCode) {
    // Only the latest press before an update is kept; an earlier one is overwritten.
    this.pendingKey = keyCode;
  }

  public void update() {
    this.keyCode = this.pendingKey;
    // -1 means no key, which isPressed reports as false.
    this.pendingKey = -1;
  }

  public boolean isPressed() {
    return this.keyCode != -1;
  }

  public int getKeyCode() {
    return this.keyCode;
  }
}
