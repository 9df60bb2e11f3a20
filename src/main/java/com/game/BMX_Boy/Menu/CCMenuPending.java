/*
 * A request flag and a visibility flag: show() moves a requested menu from pending to visible, so
 * each request is shown once.
 */
package com.game.BMX_Boy.Menu;

/**
 * A menu that another part of the game asks for by setting pending; the result screen shows it.
 */
public class CCMenuPending {
  public boolean pending;
  public boolean visible;

  public boolean isPending() {
    return this.pending;
  }

  public void show() {
    this.visible = true;
    this.pending = false;
  }
}
