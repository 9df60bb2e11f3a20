/*
 * Owns one stage run's player, scene, result screen and unlock tip, and links them to the game.
 * startStage resets the scene and player, marks the run as running and clears the game's menu so
 * the frames come here; endStage stops the run and hands the outcome to the result screen. Each
 * frame's update goes to the tip while it is visible and otherwise to the result screen, and both
 * are drawn every frame, result first.
 */
package com.game.BMX_Boy.code;

import com.game.BMX_Boy.CCGameRenderer;
import com.game.BMX_Boy.Menu.CCMenuPending;
import com.game.BMX_Boy.Menu.CCMenuResult;
import com.game.BMX_Boy.Menu.CCMenuTip_Unlock;

/**
 * A run of one stage. The gameplay hands over through endStage when the run ends; the result
 * screen, and the unlock tip on top of it, then take the frames.
 */
public class CCStageRun {
  public final CCGameRenderer game;
  public final CCPlayer player = new CCPlayer();
  public final CCScene scene = new CCScene();
  public final CCMenuTip_Unlock unlockTip;
  public final CCMenuPending pendingMenu = new CCMenuPending();
  public final CCMenuResult result;
  public int stageIndex;
  public boolean running;

  public CCStageRun(CCGameRenderer game) {
    this.game = game;
    this.result = new CCMenuResult(this);
    this.unlockTip = new CCMenuTip_Unlock(this);
  }

  public void startStage(int stageIndex) {
    this.stageIndex = stageIndex;
    this.scene.reset();
    this.player.revive();
    this.player.respawn();
    this.running = true;
    // Clearing menu is what routes the game's later update and draw calls to this stage.
    this.game.setMenu(null);
  }

  public void nextStage() {
    startStage(this.stageIndex + 1);
  }

  /**
   * Unlike startStage this keeps stageIndex and leaves the player and scene as they are.
   */
  public void continueStage() {
    this.running = true;
  }

  public void endStage(boolean cleared, boolean starOne, boolean starTwo, boolean starThree, int score) {
    this.running = false;
    // The stored best score is read as an argument before setStageResult runs, so the result
    // screen gets the best from earlier runs.
    this.result.setStageResult(this.stageIndex, cleared, starOne, starTwo, starThree, score, CCStageInf.bestScores[this.stageIndex]);
    this.result.show();
  }

  public void update(float dt) {
    // While the tip is visible the result screen gets no updates, so it pauses underneath.
    if (this.unlockTip.visible) {
      this.unlockTip.update(dt);
    } else {
      this.result.update(dt);
    }
  }

  public void draw() {
    // The tip is drawn after the result, so in call order it comes on top.
    this.result.draw();
    this.unlockTip.draw();
  }
}
