/*
 * Holds which select-menu page is open and for which stage index; open sets both with no range
 * check, and the world page object is created once with the menu.
 */
package com.game.BMX_Boy.Menu;

/**
 * The select menu. Page 0 lists the worlds, page 1 the stages of stageIndex's world.
 */
public class CCMenuSelect {
  public int page;
  public int stageIndex;
  public final CCMenuSelectWorld worldMenu = new CCMenuSelectWorld();

  public void open(int page, int stageIndex) {
    this.page = page;
    this.stageIndex = stageIndex;
  }
}
