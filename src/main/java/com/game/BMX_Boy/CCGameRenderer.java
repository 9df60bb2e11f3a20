/*
 * Routes the engine's per-frame update and draw to the stage only while menu is null; while a menu
 * is set, this class does nothing with the frame. The constructor builds the select menu and the
 * stage, opens page 0 with stage index 0 and makes that menu current. The game therefore shows the
 * menu until CCStageRun.startStage clears menu through setMenu.
 */
package com.game.BMX_Boy;

import com.adControler.FyAdControler;
import com.game.BMX_Boy.Menu.CCMenuSelect;
import com.game.BMX_Boy.code.CCStageRun;
import com.rabbit.gbd.GbdGame;

/**
 * The game the engine calls each frame. While a menu is current the frame is the menu's, otherwise
 * it goes to the stage. The game opens on the select menu's world page.
 */
public class CCGameRenderer implements GbdGame {
  public final CCMenuSelect selectMenu;
  public final CCStageRun stage;
  public CCMenuSelect menu;

  public CCGameRenderer() {
    this.selectMenu = new CCMenuSelect();
    // The stage keeps this game so that startStage can hand the frames to itself by calling
    // setMenu(null).
    this.stage = new CCStageRun(this);
    this.selectMenu.open(0, 0);
    setMenu(this.selectMenu);
  }

  /** null makes the stage the current screen. */
  public void setMenu(CCMenuSelect menu) {
    this.menu = menu;
  }

  @Override
  public void update(float dt) {
    if (this.menu == null) {
      this.stage.update(dt);
    }
  }

  @Override
  public void draw() {
    if (this.menu == null) {
      this.stage.draw();
    }
  }

  public static void showInterstialAdInGame() {
    FyAdControler.showInterstitial();
  }
}
