/*
 * Holds the world page's sprite ids, one for each of the three worlds, and the celebrate flag with
 * its timer.
 */
package com.game.BMX_Boy.Menu;

/**
 * The select menu's world page. celebrate is set when the secret unlock opens it.
 */
public class CCMenuSelectWorld {
  static final int[] worldSprites = 
  {
    661, 
    662, 
    663
  };
  public boolean celebrate;
  public float celebrateTimer;
}
