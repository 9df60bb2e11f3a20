/*
 * Runs the end-of-stage results screen. setStageResult writes the run into the shared CCStageInf
 * tables (best score, clear flags, stars and unlock counts), chooses which of the four buttons are
 * visible, and then calls reset. show also calls reset, so the screen starts its animation from
 * the beginning. update and draw then drive that animation in phases: the score counts up, each
 * earned star shrinks into place with a ribbon action, and the buttons slide up. Button input is
 * read only once phase reaches 255. A chosen button stores resultAction and starts a fade to
 * black. fadeOutCompleted then saves the record and sends the game to a retry, the select menu,
 * the next stage or a continue.
 */
package com.game.BMX_Boy.Menu;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.adControler.CCWebConn;
import com.adControler.FyAdControler;
import com.game.BMX_Boy.CCGameRenderer;
import com.game.BMX_Boy.code.CCButton;
import com.game.BMX_Boy.code.CCMakeEatContinue;
import com.game.BMX_Boy.code.CCRecord;
import com.game.BMX_Boy.code.CCSimpleACTManage;
import com.game.BMX_Boy.code.CCStageInf;
import com.game.BMX_Boy.code.CCStageRun;
import com.game.BMX_Boy.code.CCToolKit;
import com.game.BMX_Boy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

/**
 * Acts as the canvas completion listener that startFadeOut registers, so fadeOutCompleted runs
 * when the fade ends.
 */
public class CCMenuResult implements OnActionCompleted {
  public boolean active;
  final CCStageRun stage;
  /**
   * By how fadeOutCompleted routes them, index 0 retries, 1 opens the select menu, 2 goes forward
   * and 3 continues. A state of -1 hides a button and drops it from input.
   */
  final CCButton[] buttons = new CCButton[4];
  /**
   * Plays the ribbon animation started when a star lands. It is updated only while resultAction is
   * -1 and is cleared by reset.
   */
  final CCSimpleACTManage actionManager = new CCSimpleACTManage(5);

  /**
   * Frame list passed to actionManager.start when each star finishes its reveal.
   */
  static final int[] ribbonSprites = 
  {
    456, 
    457, 
    458, 
    459, 
    460, 
    
    695, 
    696, 
    697, 
    698, 
    699
  };
  /**
   * Ten digit frames passed to CCToolKit.showNum for the stage, world, score and best-score
   * numbers.
   */
  public static final int[] digitSprites = 
  {
    621, 
    622, 
    623, 
    624, 
    625, 
    626, 
    627, 
    628, 
    629, 
    630
  };
  /**
   * Vertical shift added to every panel and button position. setStageResult leaves it at 42.
   */
  int offsetY;
  // -1 counts the score up, 0..2 reveal the stars, 3 slides the buttons in, 255 waits for input
  int phase;
  int stageNumber;
  int worldNumber;
  int score;
  int bestScore;
  /**
   * Whole-number copy of scoreCounter, so it is the value drawn while counting.
   */
  int displayedScore;
  /**
   * Float accumulator that rises by 10000 per second during phase -1.
   */
  float scoreCounter;
  float slideSpeed;
  float starScale;
  float starShrinkSpeed;
  /**
   * Reused as a pause timer: 0.5 s after the count-up, and 0.2 s after each star lands.
   */
  float holdTimer;
  boolean starOne;
  boolean starTwo;
  boolean starThree;
  boolean cleared;
  boolean firstClear;
  /**
   * Stars already saved for this stage before the run. They are read before setStageResult writes
   * the new ones, so draw can show old stars lit at once.
   */
  boolean prevStarOne;
  boolean prevStarTwo;
  boolean prevStarThree;
  /**
   * Set when a star's reveal ends (or at once for a star not won this run). draw lights a star won
   * this run only after this is set.
   */
  boolean[] starEarned = new boolean[3];
  /**
   * -1 while the screen waits. Otherwise 0 to 3, the button chosen, which fadeOutCompleted acts
   * on.
   */
  int resultAction;
  boolean unlockedNext;
  boolean unlockedSecret;
  int bonusCount;
  /**
   * Spaces the count-up tick sound. It is set to 100 during a star reveal so the star sound plays
   * only once.
   */
  float soundTimer;
  float pulsePhase;
  /**
   * Scale of the pulsing continue button, about 0.9 to 1.1.
   */
  float pulseScale;
  /**
   * Full-width, wrap-content parameters aligned to the top of the parent.
   */
  public final RelativeLayout.LayoutParams layoutParams;

  public CCMenuResult(CCStageRun stage) {
    this.stage = stage;
    this.active = false;
    for (int i = 0; i < 4; i++) {
      this.buttons[i] = new CCButton(); }
    this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
  }

  public void show() {
    this.active = true;
    // Reopens input. update does nothing else while this holds a chosen action.
    this.resultAction = -1;
    this.pulseScale = 1.0F;
    this.pulsePhase = 0.0F;
    this.bonusCount = 0;

    reset();
    for (int i = 0; i < 4; i++) {
      // Clears any pressed highlight left from the previous time the screen was shown.
      this.buttons[i].touchState = 0;
    }
    CCGameRenderer.showInterstialAdInGame();
  }

  public void update(float dt) {
    if (!this.active) {
      return;
    }
    // After a button is picked, frames do nothing until fadeOutCompleted clears active.
    if (this.resultAction == -1) {
      this.actionManager.update();
      if (this.phase != 255) {
        updateAnimation(dt);
      } else
      {
        int clickX = -1;
        int clickY = -1;
        int touchType = -1;
        CCMain.keys.update();
        CCMain.touch.update();

        // A down event beats a move event. An up event in the same frame overrides both, so a
        // release is never missed.
        if (CCMain.touch.getDownPointer(0) != -1) {
          clickX = CCMain.touch.getDownX(0);
          clickY = CCMain.touch.getDownY(0);
          touchType = 0;
        } else if (CCMain.touch.getMovePointer(0) != -1) {
          clickX = CCMain.touch.getMoveX(0, 0);
          clickY = CCMain.touch.getMoveY(0, 0);
          touchType = 1;
        }
        if (CCMain.touch.getUpPointer(0) != -1) {
          clickX = CCMain.touch.getUpX(0);
          clickY = CCMain.touch.getUpY(0);
          touchType = 2;
        }

        int selectedButton = -1;

        for (int i = 0; i < 4; i++)
        {
          // Hidden buttons neither highlight nor select.
          if (this.buttons[i].state == -1) {
            continue;
          }
          switch (touchType)
          {
          // Pressing or dragging highlights only the button under the finger.
          case 0:
          case 1:
            if (!this.buttons[i].hitTest(clickX, clickY, 0, 0))
            {
              this.buttons[i].touchState = 0;
            }
            else
            {
              this.buttons[i].touchState = 1; }
            break;
          // Only a release inside a button selects it. If several buttons are hit, the highest
          // index wins.
          case 2:
            if (this.buttons[i].hitTest(clickX, clickY, 0, 0))
            {
              this.buttons[i].touchState = 0;
              selectedButton = i;
            }
            break;
          default:
            break;
          }
        }

        // Phase advances 4.5 rad/s, about 0.72 pulses per second. The offsets move the sprite back
        // by half its growth. For example, width 128 at scale 1.1 gives offsetX (int)(-0.1*64) =
        // -6.
        if (this.buttons[3].state != -1) {
          this.pulsePhase += 4.5F * dt;
          this.pulseScale = (1.0F + 0.1F * (float)Math.sin(this.pulsePhase));

          this.buttons[3].offsetX = ((int)(-(this.pulseScale - 1.0F) * (this.buttons[3].width >> 1)));
          this.buttons[3].offsetY = ((int)(-(this.pulseScale - 1.0F) * (this.buttons[3].height >> 1)));
        }

        // Back picks a default that is visible in each layout. After a secret unlock, button 1
        // (select) is the only one shown. Other clears take 2 (forward). A failed run takes 0
        // (retry).
        if (CCMain.keys.isPressed()) {
          if (CCMain.keys.getKeyCode() == KeyEvent.KEYCODE_BACK)
          {
            if (this.cleared) {
              if (this.unlockedSecret)
              {
                selectedButton = 1;
              }
              else
              {
                selectedButton = 2;
              }
            } else
            {
              selectedButton = 0; }
          }
        }
        if (selectedButton >= 0) {
          Gbd.audio.playSound(2, 1);
        }
        switch (selectedButton)
        {
        case 0:
          this.resultAction = 0;
          startFadeOut();
          break;
        // Continue turns into a retry when the player cannot continue. Otherwise it spends one
        // from CCMakeEatContinue.count before fading.
        case 3:
          if (this.stage.player.cannotContinue()) {
            this.resultAction = 0;
            startFadeOut();
          }
          else {
            CCMakeEatContinue.count -= 1;
            CCMakeEatContinue.chkThingNum();
            this.resultAction = 3;
            startFadeOut();
          }
          break;
        case 1:
          this.resultAction = 1;
          startFadeOut();
          break;
        case 2:
          this.resultAction = 2;
          startFadeOut();
        }
      }
    }
  }

  public void setStageResult(int stageIndex, boolean cleared, boolean starOne, boolean starTwo, boolean starThree, int score, int bestScore)
  {
    if (FyAdControler.isBannerReceived()) {
      this.offsetY = 0;
      FyAdControler.showBannerTop();
    } else {
      this.offsetY = 42;
      FyAdControler.hiddenBanner();
    }

    this.offsetY = 42;

    // Worlds hold 30 stages each. For example, stageIndex 41 gives worldIndex 1 and stageNumber
    // 12, and later worldNumber 2.
    int worldIndex = stageIndex / 30;
    int stageNumber = stageIndex % 30 + 1;

    this.cleared = cleared;
    this.starOne = starOne;
    this.starTwo = starTwo;
    this.starThree = starThree;
    this.score = score;
    this.bestScore = bestScore;
    this.displayedScore = 0;
    this.firstClear = false;
    // Read here, before the star writes further down overwrite these entries.
    this.prevStarOne = CCStageInf.starOne[stageIndex];
    this.prevStarTwo = CCStageInf.starTwo[stageIndex];
    this.prevStarThree = CCStageInf.starThree[stageIndex];
    this.stageNumber = (stageIndex % 30 + 1);
    this.worldNumber = (stageIndex / 30 + 1);

    // Every button starts at offsetY+330. The slide-in phase moves them up to offsetY+218.
    this.buttons[0].layer = 5;
    this.buttons[0].setSprites(631, 634, 631, 0);
    this.buttons[0].setBounds(55, this.offsetY + 330, 128, 40, 0, 0);

    this.buttons[1].layer = 5;
    this.buttons[1].setSprites(632, 634, 632, 0);
    this.buttons[1].setBounds(205, this.offsetY + 330, 128, 40, 0, 0);

    this.buttons[2].layer = 5;
    this.buttons[2].setSprites(633, 634, 633, 0);
    this.buttons[2].setBounds(355, this.offsetY + 330, 128, 40, 0, 0);

    this.buttons[3].layer = 5;
    this.buttons[3].setSprites(635, 634, 635, 0);
    this.buttons[3].setBounds(205, this.offsetY + 330, 128, 40, 0, 0);
    // The continue button is hidden unless the failed-run branch shows it.
    this.buttons[3].state = -1;

    this.unlockedNext = false;
    this.unlockedSecret = false;
    // Failed run: select moves to the right-hand slot and next is hidden. Continue takes the
    // middle slot only if continues remain.
    if (!cleared) {
      this.buttons[1].setBounds(355, this.offsetY + 330, 128, 40, 0, 0);
      this.buttons[2].state = -1;
      if (CCMakeEatContinue.count > 0) {
        this.buttons[3].state = 0;
      }
    } else {
      // The first clear of stage 10 adds 2 to this world's unlock count. With the first-clear
      // increment below, it grows by 3.
      if ((stageNumber == 10) && (!CCStageInf.stageCleared[stageIndex])) {
        CCStageInf.unlockedStages[worldIndex] += 2;
      }

      // Clearing stage 10 or later of world 0 or 1 opens the next world while its count is still 0
      // or less. Then only button 2 stays visible, and the tip shows with mode 0 or 1.
      if ((worldIndex + 1 < 3) && (stageNumber >= 10) && 
        (CCStageInf.unlockedStages[(worldIndex + 1)] <= 0)) {
        CCStageInf.unlockedStages[(worldIndex + 1)] = 1;
        this.unlockedNext = true;
        this.buttons[0].state = -1;
        this.buttons[1].state = -1;
        if ((worldIndex + 1 == 1) || (worldIndex + 1 == 2))
          this.stage.unlockTip.show(worldIndex);
      }
      else if ((stageNumber == 10) && (worldIndex == 2))
      {
        this.buttons[0].state = -1;
        this.buttons[2].state = -1;
        if (!CCStageInf.stageCleared[stageIndex]) {
          this.unlockedSecret = true;
          this.stage.unlockTip.show(worldIndex);
        }
      }

      // The pending menu opens only when no unlock tip is also being shown.
      if ((!this.unlockedNext) && (!this.unlockedSecret) && (this.stage.pendingMenu.isPending())) {
        this.stage.pendingMenu.show();
      }
    }

    // bestScore is replaced on screen too, so a new record shows as the best right away.
    if (this.score > CCStageInf.bestScores[stageIndex]) {
      CCStageInf.bestScores[stageIndex] = this.score;
      this.bestScore = this.score;
    }

    // A first clear counts once toward both unlockedStages and clearedStages. Stars are only ever
    // set, never cleared, so a weaker run keeps earlier stars.
    if (this.cleared) {
      if (!CCStageInf.stageCleared[stageIndex]) {
        this.firstClear = true;
        CCStageInf.unlockedStages[worldIndex] += 1;
        CCStageInf.clearedStages[worldIndex] += 1;
      }

      CCStageInf.stageCleared[stageIndex] = true;

      if (this.starOne) {
        CCStageInf.starOne[stageIndex] = this.starOne;
      }
      if (this.starTwo) {
        CCStageInf.starTwo[stageIndex] = this.starTwo;
      }
      if (this.starThree) {
        CCStageInf.starThree[stageIndex] = this.starThree;
      }

    }

    // Caps the unlock count at 31. A world has 30 stages, and stage 10 can add up to 3.
    if (CCStageInf.unlockedStages[worldIndex] >= 31) {
      CCStageInf.unlockedStages[worldIndex] = 31;
    }

    reset();

    CCMain.keys.update();
  }

  public void draw() {
    if (!this.active) {
      return;
    }
    // Tiles the strip every 32 px from x 0 to 512 to span the 534 px width.
    for (int x = 0; x < 534; x += 32) {
      Gbd.canvas.writeSprite(578, x, 0, 4);
    }
    Gbd.canvas.writeSprite(603, 120, this.offsetY + 2, 4);
    if (this.cleared) {
      Gbd.canvas.writeSprite(604, 206, this.offsetY + 2 + 4, 5);
    } else {
      Gbd.canvas.writeSprite(689, 267, this.offsetY + 2 + 12, 5);
    }
    CCToolKit.showNum(digitSprites, this.stageNumber, 361, this.offsetY + 2 + 5, 12, 2, 5, 0);
    Gbd.canvas.writeSprite(620, 370, this.offsetY + 2 + 5, 5);
    CCToolKit.showNum(digitSprites, this.worldNumber, 382, this.offsetY + 2 + 5, 12, 1, 5, 0);
    Gbd.canvas.writeSprite(605, 130, this.offsetY + 2 + 36, 5);
    // && binds before ||. A star is lit if it was saved before, or if it was won now and its
    // reveal has ended.
    if ((this.starOne) && (this.starEarned[0]) || this.prevStarOne) {
      Gbd.canvas.writeSprite(609, 180, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(636, 134, this.offsetY + 2 + 102, 5);
    } else {
      Gbd.canvas.writeSprite(612, 180, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(637, 134, this.offsetY + 2 + 102, 5);
    }
    if ((this.starTwo) && (this.starEarned[1]) || this.prevStarTwo) {
      Gbd.canvas.writeSprite(608, 270, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(614, 239, this.offsetY + 2 + 102, 5);
    } else {
      Gbd.canvas.writeSprite(611, 270, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(617, 239, this.offsetY + 2 + 102, 5);
    }
    if ((this.starThree) && (this.starEarned[2]) || this.prevStarThree) {
      Gbd.canvas.writeSprite(610, 360, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(616, 326, this.offsetY + 2 + 102, 5);
    } else {
      Gbd.canvas.writeSprite(613, 360, this.offsetY + 2 + 79, 5);
      Gbd.canvas.writeSprite(619, 326, this.offsetY + 2 + 102, 5);
    }
    Gbd.canvas.writeSprite(606, 131, this.offsetY + 2 + 129, 5);
    CCToolKit.showNum(digitSprites, this.displayedScore, 215, this.offsetY + 2 + 156, 14, 6, 5, 1);
    Gbd.canvas.writeSprite(607, 272, this.offsetY + 2 + 129, 5);
    CCToolKit.showNum(digitSprites, this.bestScore, 375, this.offsetY + 2 + 156, 14, 6, 5, 1);
    // Buttons 0 to 2 use CCButton.draw. Button 3 is drawn here at pulseScale and skipped while
    // hidden. sprites[1] overlays the pressed look.
    for (int i = 0; i < 4; i++) {
      if (i != 3) {
        this.buttons[i].draw();

        if (this.buttons[i].touchState == 1)
        {
          Gbd.canvas.writeSprite(this.buttons[i].sprites[1], this.buttons[i].x + this.buttons[i].offsetX, this.buttons[i].y + this.buttons[i].offsetY, this.buttons[i].layer);
        }
      }
      else
      {
        if (this.buttons[i].state == -1) {
          continue;
        }
        if (this.buttons[i].sprites[this.buttons[i].state] != -1) {
          Gbd.canvas.writeSprite(this.buttons[i].sprites[this.buttons[i].state], this.buttons[i].x + this.buttons[i].offsetX, this.buttons[i].y + this.buttons[i].offsetY, this.buttons[i].layer, 1.0F, 1.0F, 1.0F, 1.0F, this.pulseScale, this.pulseScale, 0.0F, false, false);
        }

        if (this.buttons[i].touchState == 1) {
          Gbd.canvas.writeSprite(this.buttons[i].sprites[1], this.buttons[i].x + this.buttons[i].offsetX, this.buttons[i].y + this.buttons[i].offsetY, this.buttons[i].layer, 1.0F, 1.0F, 1.0F, 1.0F, this.pulseScale, this.pulseScale, 0.0F, false, false);
        }

      }

    }

    this.actionManager.draw(0, 0);

    // During the animation, the star being revealed is drawn scaled. Once input is open, a failed
    // run shows the continue count, lower down when the continue button is hidden.
    if (this.phase != 255) {
      drawRevealingStar();
    } else {
      if (!this.cleared)
        if (this.buttons[3].state != -1)
          CCMakeEatContinue.showNumInSelectMenu(235, this.offsetY + 2 + 204);
        else
          CCMakeEatContinue.showNumInSelectMenu(235, this.offsetY + 2 + 236);
    }
  }

  void updateAnimation(float dt) {
    CCMain.keys.update();
    CCMain.touch.update();

    if (this.phase == -1) {
      // a tap skips the score count-up
      if (CCMain.touch.getUpPointer(0) != -1) {
        this.scoreCounter = this.score;
        if (this.holdTimer < 0.2F) {
          this.holdTimer = 0.2F;
        }
      }
      // At 10000 per second, a score of 2500 takes 0.25 s. soundTimer wraps at 0.08 s, so the tick
      // replays about every 0.08 s.
      if (this.scoreCounter < this.score) {
        this.scoreCounter += 10000.0F * dt;
        if (this.soundTimer <= 0.0F) {
          this.soundTimer = 0.0F;
          Gbd.audio.playSound(0, 13);
        }
        this.soundTimer += dt;
        if (this.soundTimer >= 0.08F) {
          this.soundTimer = 0.0F;
        }
      }

      // Waits 0.5 s after reaching the score. After a tap has raised holdTimer to 0.2, only about
      // 0.3 s remains. Then the sound stops and phase 0 begins.
      if (this.scoreCounter >= this.score) {
        this.scoreCounter = this.score;
        this.holdTimer += dt;

        if (this.holdTimer > 0.5F) {
          this.phase = 0;
          Gbd.audio.stopSound(0);
          resetStarTimer();
        }
      }
      this.displayedScore = ((int)this.scoreCounter);
    }
    else {
      // A star not won this run is marked done and skipped at once. The return skips the shrink
      // step for that frame.
      switch (this.phase) {
      case 0:
        if (!this.starOne) {
          this.starEarned[0] = true;
          resetStarTimer();
          this.phase += 1; return; }
        break;
      case 1:
        if (!this.starTwo) {
          this.starEarned[1] = true;
          resetStarTimer();
          this.phase += 1; return; }
        break;
      case 2:
        if (!this.starThree) {
          this.starEarned[2] = true;
          resetStarTimer();
          this.phase += 1; return; }
        break;
      // slideSpeed falls by 1600 per second, so the buttons speed up toward the top. Covering the
      // 112 px from 330 to 218 takes about 0.37 s (800t² = 112). Then they snap into place and
      // input opens.
      default:
        this.phase = 3;
        this.slideSpeed += -1600.0F * dt;
        for (int i = 0; i < 4; i++) {
          this.buttons[i].y = (int)(this.buttons[i].y + this.slideSpeed * dt);
        }
        if (this.buttons[0].y <= this.offsetY + 218) {
          for (int i = 0; i < 4; i++) {
            this.buttons[i].y = this.offsetY + 218;
          }
          this.phase = 255;
        }
        break;
      }

      // soundTimer is set to 100 so the star sound plays once per star, until resetStarTimer sets
      // it back to 0.
      if (this.phase < 3) {
        if (this.soundTimer <= 0.0F) {
          this.soundTimer = 100.0F;
          Gbd.audio.playSound(0, 12);
        }
        // The star shrinks from 3.2 with a speed growing 80 per second. It reaches 1 after about
        // 0.23 s (40t² = 2.2).
        this.starScale -= this.starShrinkSpeed * dt;
        this.starShrinkSpeed += 80.0F * dt;

        // On landing, the ribbon starts once at that star's x, because holdTimer is 0 only on the
        // first frame. After 0.2 s the next phase begins.
        if (this.starScale < 1.0F) {
          this.starScale = 1.0F;

          this.starEarned[this.phase] = true;
          if (this.holdTimer <= 0.0F) {
            this.holdTimer = 0.0F;
            switch (this.phase) {
            case 0:
              this.actionManager.start(ribbonSprites, 180, this.offsetY + 2 + 79, 3, 0, 10, 4, 1);
              break;
            case 1:
              this.actionManager.start(ribbonSprites, 270, this.offsetY + 2 + 79, 3, 0, 10, 4, 1);
              break;
            case 2:
              this.actionManager.start(ribbonSprites, 360, this.offsetY + 2 + 79, 3, 0, 10, 4, 1);
              break;
            }
          }
          this.holdTimer += dt;
          if (this.holdTimer > 0.2F) {
            resetStarTimer();
            this.phase += 1;
          }
        }
      }
    }
  }

  /**
   * Restarts the sequence at the score count-up. The button layout that setStageResult set is left
   * alone.
   */
  void reset() {
    for (int i = 0; i < 3; i++) {
      this.starEarned[i] = false;
    }
    this.phase = -1;
    this.actionManager.clear();
    resetStarTimer();
    this.slideSpeed = 0.0F;
    this.displayedScore = 0;
    this.scoreCounter = 0.0F;
    this.soundTimer = 0.0F;
  }

  /**
   * Prepares the next star: scale 3.2, no shrink speed, and cleared timers.
   */
  void resetStarTimer() {
    this.starScale = 3.2F;
    this.starShrinkSpeed = 0.0F;
    this.holdTimer = 0.0F;
    this.soundTimer = 0.0F;
  }

  /**
   * Draws only a star won this run. Draw order puts it after the actions, above the panel.
   */
  void drawRevealingStar() {
    switch (this.phase) {
    case 0:
      if (this.starOne)
        Gbd.canvas.writeSprite(609, 180, this.offsetY + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.starScale, this.starScale, 0.0F, false, false); break;
    case 1:
      if (this.starTwo)
        Gbd.canvas.writeSprite(608, 270, this.offsetY + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.starScale, this.starScale, 0.0F, false, false); break;
    case 2:
      if (this.starThree)
        Gbd.canvas.writeSprite(610, 360, this.offsetY + 2 + 79, 5, 1.0F, 1.0F, 1.0F, 1.0F, this.starScale, this.starScale, 0.0F, false, false); break;
    }
  }

  /**
   * The 0.3 s fade to black ends in fadeOutCompleted, since this screen is the listener.
   */
  void startFadeOut() {
    Gbd.canvas.setCompletionListener(this);
    Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3F);
  }

  @Override
  public void fadeInCompleted()
  {
  }

  @Override
  public void fadeOutCompleted() {
    // reports progress milestones to the stats server
    if ((this.cleared) && (this.firstClear)) {
      // Only on a first clear, sums the cleared counts of the three worlds. The report is sent
      // when the sum is exactly 72.
      int total = 0;
      for (int i = 0; i < 3; i++) {
        total += CCStageInf.clearedStages[i];
      }
      if (total == 72) {
        CCWebConn.connectServer((Activity) Gbd.app, "http://www.stats-server.example/w/BasCount/cust1?pd=com.game.BMX_Boy");
      }

    }

    // Counts stars over all 90 stages, at most 270. At 135 or more, the report is sent once, and
    // starReportSent stops it from repeating.
    if (!CCToolKit.starReportSent) {
      int total = 0;
      for (int i = 0; i < 90; i++) {
        if (CCStageInf.starOne[i]) {
          total++;
        }
        if (CCStageInf.starTwo[i]) {
          total++;
        }
        if (CCStageInf.starThree[i]) {
          total++;
        }
      }
      if (total >= 135) {
        CCWebConn.connectServer((Activity) Gbd.app, "http://www.stats-server.example/w/BasCount/cust2?pd=com.game.BMX_Boy");

        CCToolKit.starReportSent = true;
      }
    }

    // Saves before active is cleared and before any stage or menu change.
    CCRecord.SaveInf();
    this.active = false;
    switch (this.resultAction) {
    case 0:
      this.stage.startStage(this.stage.stageIndex);
      break;
    case 1:
    	// A secret unlock opens the world list with its celebration timer started from zero.
    	if (this.unlockedSecret) {
    		this.stage.game.selectMenu.open(0, 0);
    		this.stage.game.setMenu(this.stage.game.selectMenu);
    		this.stage.game.selectMenu.worldMenu.celebrate = true;
    		this.stage.game.selectMenu.worldMenu.celebrateTimer = 0.0F;
    	} else {
    		this.stage.game.selectMenu.open(1, this.stage.stageIndex);
    		this.stage.game.setMenu(this.stage.game.selectMenu);
    	}
      break;
    case 2:
      if (this.unlockedNext) {
        // The first stage of the next world. For example, world 1 gives index 30.
        this.stage.startStage(this.worldNumber * 30);
      } else if (this.stageNumber == 30) {
        this.stage.game.selectMenu.open(0, this.stage.stageIndex);
        this.stage.game.setMenu(this.stage.game.selectMenu);
      } else {
        this.stage.nextStage();
      }
      break;
    // Continue resumes the same run: the scene is reset and the player is revived and respawned.
    case 3:
      this.stage.continueStage();
      this.stage.scene.reset();
      this.stage.player.revive();
      this.stage.player.respawn();
    }
  }
}
