/*
 * Holds the player's dead flag and position; revive clears dead, respawn returns to 0,0, and
 * cannotContinue reads dead.
 */
package com.game.BMX_Boy.code;

public class CCPlayer {
  public boolean dead;
  public float x;
  public float y;

  public void revive() {
    this.dead = false;
  }

  /** Back at the stage start. */
  public void respawn() {
    this.x = 0.0F;
    this.y = 0.0F;
  }

  /** A continue revives a player that died; a run lost any other way is retried. */
  public boolean cannotContinue() {
    return !this.dead;
  }
}
