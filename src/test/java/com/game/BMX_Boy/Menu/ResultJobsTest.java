/*
 * Drives the result screen and the unlock tip end to end: each test launches CCMain under
 * Robolectric, starts and ends a stage the way gameplay would, then advances the main looper and
 * sends real MotionEvents and KeyEvents to the Activity. Assertions read the CCStageInf and
 * continue statics, the fields of the result and tip, the sprites of the last frame in Gbd.canvas,
 * the saved preferences and the log lines under CCWebConn's tag. Progress lives in statics, so
 * every test depends on launch reloading them, and frames(ms) is the only way time passes.
 */
package com.game.BMX_Boy.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.adControler.CCWebConn;
import com.adControler.FyAdControler;
import com.game.BMX_Boy.CCGameRenderer;
import com.game.BMX_Boy.code.CCMakeEatContinue;
import com.game.BMX_Boy.code.CCStageInf;
import com.game.BMX_Boy.code.CCStageRun;
import com.game.BMX_Boy.code.CCToolKit;
import com.game.BMX_Boy.root.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.GbdCanvas;

/**
 * The jobs of the result screen and the unlock tip, run as the app runs them: CCMain launched,
 * the stage's endStage, the engine's frames, and touches and keys dispatched to the Activity.
 * Buttons sit at y 260..300 once slid in; the tip's button at x 204..332, y 242..282.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
  /**
   * An x inside the left, middle and right buttons and a y inside their 260..300 band.
   */
  static final int RETRY_X = 119;
  static final int MIDDLE_X = 269;
  static final int RIGHT_X = 419;
  static final int BUTTON_Y = 280;

  CCMain main;
  CCGameRenderer game;
  CCStageRun stage;
  CCMenuResult result;
  CCMenuTip_Unlock tip;

  @Before
  public void launch() {
    // Launching runs onCreate, so LoadInf overwrites whatever statics earlier tests left with the
    // saved values, which are the defaults when nothing has been saved yet.
    this.main = Robolectric.buildActivity(CCMain.class).setup().get();
    this.game = this.main.game;
    this.stage = this.game.stage;
    this.result = this.stage.result;
    this.tip = this.stage.unlockTip;
  }

  void frames(int ms) {
    // Idling the main looper by ms runs everything scheduled on it within that time, the engine's
    // frames included.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Starts the stage as the select menu does and ends the run as the gameplay does. */
  void play(int stageIndex, boolean cleared, boolean starOne, boolean starTwo, boolean starThree, int score) {
    this.stage.startStage(stageIndex);
    // These 100 ms let the stage run frames before the run ends.
    frames(100);
    this.stage.endStage(cleared, starOne, starTwo, starThree, score);
  }

  void untilInput() {
    // Waits up to 100 steps of 100 ms for phase 255, the state in which the tests tap the result
    // buttons, and fails if it never comes.
    for (int i = 0; i < 100 && this.result.phase != 255; i++) {
      frames(100);
    }
    assertEquals(255, this.result.phase);
  }

  void touch(int action, int x, int y) {
    long now = SystemClock.uptimeMillis();
    // Pointer id 0 and metaState 0; dispatching through the Activity lets CCMain.onTouchEvent
    // queue the event as a real touch would.
    this.main.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
  }

  void tap(int x, int y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    // The 50 ms gap puts the down and the up in different frames, so the press is seen before the
    // release.
    frames(50);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  /** Taps and lets the fade to black run out. */
  void choose(int x) {
    tap(x, BUTTON_Y);
    frames(500);
  }

  void back() {
    // Down then up, as a device sends them; only the down reaches onKeyDown and is queued.
    this.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    this.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  GbdCanvas.Sprite drawn(int id) {
    // Returns the first sprite with that id among those the last frame wrote, or null.
    for (GbdCanvas.Sprite sprite : Gbd.canvas.sprites) {
      if (sprite.id == id) {
        return sprite;
      }
    }
    return null;
  }

  boolean drawnAt(int id, int x, int y) {
    for (GbdCanvas.Sprite sprite : Gbd.canvas.sprites) {
      if ((sprite.id == id) && (sprite.x == x) && (sprite.y == y)) {
        return true;
      }
    }
    return false;
  }

  List<ShadowLog.LogItem> reports() {
    // Each report sent shows up as one log line under this tag, so counting lines counts reports.
    return ShadowLog.getLogsForTag(CCWebConn.TAG);
  }

  @Test
  public void startsOnTheWorldPageWithANewGame() {
    // A fresh launch shows the defaults LoadInf gives for missing keys: the world page, one stage
    // open in world 0, none in world 1, and 3 continues.
    assertSame(this.game.selectMenu, this.game.menu);
    assertEquals(0, this.game.selectMenu.page);
    assertEquals(1, CCStageInf.unlockedStages[0]);
    assertEquals(0, CCStageInf.unlockedStages[1]);
    assertEquals(3, CCMakeEatContinue.count);
    assertEquals("com.game.BMX_Boy", this.main.getPackageName());
  }

  @Test
  public void stageResultKeepsBestScoreAndStars() {
    // The first clear of index 2 counts one cleared stage in world 0 and raises world 0's unlocked
    // count from 1 to 2.
    play(2, true, true, false, true, 500);
    assertTrue(CCStageInf.stageCleared[2]);
    assertEquals(1, CCStageInf.clearedStages[0]);
    assertEquals(2, CCStageInf.unlockedStages[0]);
    assertEquals(500, CCStageInf.bestScores[2]);

    // A failed run still raises the best score: 900 beats 500.
    play(2, false, false, false, false, 900);
    assertEquals(900, CCStageInf.bestScores[2]);

    // A lower score keeps 900, while stars add up: starTwo from this run joins starOne and
    // starThree from the first, and a repeat clear changes neither count.
    play(2, true, false, true, false, 100);
    assertEquals(900, CCStageInf.bestScores[2]);
    // bestScore on the result screen shows the stored best, 900, not this run's 100.
    assertEquals(900, this.result.bestScore);
    assertTrue(CCStageInf.starOne[2] && CCStageInf.starTwo[2] && CCStageInf.starThree[2]);
    assertEquals(1, CCStageInf.clearedStages[0]);
    assertEquals(2, CCStageInf.unlockedStages[0]);
  }

  @Test
  public void firstClearOfStageTenAddsTwoMoreAndTheCountIsClamped() {
    // From 10 unlocked, the first clear of index 9 gives 13: one for the clear and two more for
    // the tenth stage; a second clear adds nothing.
    CCStageInf.unlockedStages[0] = 10;
    play(9, true, false, false, false, 10);
    assertEquals(13, CCStageInf.unlockedStages[0]);
    play(9, true, false, false, false, 10);
    assertEquals(13, CCStageInf.unlockedStages[0]);

    // Index 39 is world 1's tenth stage, yet from 30 the count only reaches 31, not 33.
    CCStageInf.unlockedStages[1] = 30;
    play(39, true, false, false, false, 10);
    assertEquals(31, CCStageInf.unlockedStages[1]);
  }

  @Test
  public void resultCountsRevealsAndSlidesIn() {
    // Ends with 25000 points and stars one and two.
    play(0, true, true, true, false, 25000);
    frames(300);
    // 300 ms in, the shown score is still counting up, above 0 and below 25000.
    assertTrue(this.result.displayedScore > 0 && this.result.displayedScore < 25000);
    assertNotNull(drawn(578));

    // A tap away from the buttons skips the count to the full score.
    tap(300, 100);
    frames(50);
    assertEquals(25000, this.result.displayedScore);
    // 025000, its last digit at x 215 and each 14 to the left.
    assertTrue(drawnAt(CCMenuResult.digitSprites[5], 215 - 3 * 14, 200));
    assertTrue(drawnAt(CCMenuResult.digitSprites[0], 215 - 5 * 14, 200));

    // Ribbons are sprites 456 to 460; with stars one and two earned they must appear at x 180 and
    // 270 but never at 360.
    boolean ribbonAtOne = false;
    boolean ribbonAtTwo = false;
    boolean ribbonAtThree = false;
    // 16 ms steps, about one frame each, so every frame's sprites are checked before the next
    // frame replaces them.
    for (int i = 0; i < 200 && this.result.phase != 255; i++) {
      frames(16);
      for (GbdCanvas.Sprite sprite : Gbd.canvas.sprites) {
        if (sprite.id >= 456 && sprite.id <= 460) {
          ribbonAtOne |= sprite.x == 180;
          ribbonAtTwo |= sprite.x == 270;
          ribbonAtThree |= sprite.x == 360;
        }
      }
    }
    assertTrue(ribbonAtOne && ribbonAtTwo && !ribbonAtThree);
    assertEquals(255, this.result.phase);
    // Once slid in, the buttons sit at 42 + 218 = 260, the top of the band the tap constants aim
    // at.
    assertEquals(42 + 218, this.result.buttons[0].y);
    assertEquals(42 + 218, this.result.buttons[2].y);
    // One more frame so the buttons are drawn in their final places.
    frames(50);
    assertNotNull(drawn(609));
    assertNotNull(drawn(608));
    assertNotNull(drawn(613));
    assertTrue(drawnAt(633, 355, 260));
  }

  @Test
  public void continuesLeftAreShownAfterAFailureOnly() {
    // After a failure with the default 3 continues, digit 3 is drawn at x 235.
    play(0, false, false, false, false, 10);
    untilInput();
    assertTrue(drawnAt(CCMenuResult.digitSprites[3], 235, 42 + 2 + 204));

    // With no continues left, button 3 is hidden and a 0 is drawn lower down, at 42 + 2 + 236.
    CCMakeEatContinue.count = 0;
    play(0, false, false, false, false, 10);
    untilInput();
    assertEquals(-1, this.result.buttons[3].state);
    assertTrue(drawnAt(CCMenuResult.digitSprites[0], 235, 42 + 2 + 236));

    // After a clear that 0 is not drawn, so the count only appears after a failure.
    play(0, true, false, false, false, 10);
    untilInput();
    assertFalse(drawnAt(CCMenuResult.digitSprites[0], 235, 42 + 2 + 236));
  }

  @Test
  public void retryRestartsTheStageAfterSaving() {
    // Retry runs index 4 again, and its best score of 700 is already in the record file by then,
    // so the save comes before the restart.
    play(4, false, false, false, false, 700);
    untilInput();
    choose(RETRY_X);
    assertFalse(this.result.active);
    assertTrue(this.stage.running);
    assertEquals(4, this.stage.stageIndex);
    assertEquals(700, this.main.getSharedPreferences("record", Context.MODE_PRIVATE).getInt("bestScores4", 0));
  }

  @Test
  public void selectOpensTheStagePageOfThatWorld() {
    // Index 35 is in world 1: select opens page 1 with stageIndex 35 and no celebration.
    play(35, true, false, false, false, 10);
    untilInput();
    choose(MIDDLE_X);
    assertSame(this.game.selectMenu, this.game.menu);
    assertEquals(1, this.game.selectMenu.page);
    assertEquals(35, this.game.selectMenu.stageIndex);
    assertFalse(this.game.selectMenu.worldMenu.celebrate);
  }

  @Test
  public void nextStartsTheNextStage() {
    // Next after index 2 starts index 3 and clears menu, so the frames go to the stage.
    play(2, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(3, this.stage.stageIndex);
    assertTrue(this.stage.running);
    assertEquals(null, this.game.menu);
  }

  @Test
  public void nextAfterTheLastStageOpensTheWorldPage() {
    // Index 29 is the last of world 0; with world 1 already open, next goes to the world page
    // instead of starting index 30.
    CCStageInf.unlockedStages[1] = 1;
    play(29, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertSame(this.game.selectMenu, this.game.menu);
    assertEquals(0, this.game.selectMenu.page);
  }

  @Test
  public void continueUsesOneAndRevivesThePlayer() {
    // The run ends as a death, and the player and scene are moved away from their start so the
    // reset can be seen.
    play(5, false, false, false, false, 10);
    this.stage.player.dead = true;
    this.stage.player.x = 300;
    this.stage.scene.scrollX = 500;
    untilInput();
    choose(MIDDLE_X);
    // One continue is spent, 3 to 2, and the same index runs again with the player revived, back
    // at x 0 and the scroll reset.
    assertEquals(2, CCMakeEatContinue.count);
    assertEquals(5, this.stage.stageIndex);
    assertTrue(this.stage.running);
    assertFalse(this.stage.player.dead);
    assertEquals(0.0F, this.stage.player.x, 0.0F);
    assertEquals(0.0F, this.stage.scene.scrollX, 0.0F);
  }

  @Test
  public void aPlayerThatCannotContinueRetriesAndKeepsTheContinues() {
    // Without dead set, cannotContinue is true, so the middle button retries: resultAction 0 as
    // for retry, and the continues stay at 3.
    play(5, false, false, false, false, 10);
    untilInput();
    choose(MIDDLE_X);
    assertEquals(0, this.result.resultAction);
    assertEquals(3, CCMakeEatContinue.count);
    assertTrue(this.stage.running);
  }

  @Test
  public void backPicksTheOneWayOut() {
    // After a clear, back works as next: index 7 leads to 8.
    play(7, true, false, false, false, 10);
    untilInput();
    back();
    frames(500);
    assertEquals(8, this.stage.stageIndex);

    // After a failure, back retries index 8 and spends no continue.
    play(8, false, false, false, false, 10);
    untilInput();
    back();
    frames(500);
    assertEquals(8, this.stage.stageIndex);
    assertEquals(0, this.result.resultAction);
    assertEquals(3, CCMakeEatContinue.count);
  }

  @Test
  public void hiddenButtonsIgnoreTouches() {
    // Back is sent before the result takes input; afterwards taps on retry and the middle button
    // choose nothing and the result stays active.
    play(9, true, false, false, false, 10);
    back();
    frames(50);
    untilInput();
    tap(RETRY_X, BUTTON_Y);
    tap(MIDDLE_X, BUTTON_Y);
    frames(500);
    assertTrue(this.result.active);
    assertEquals(-1, this.result.resultAction);
  }

  @Test
  public void worldUnlockLeavesOnlyNextToTheNewWorld() {
    // Clearing index 12 opens world 1 with one stage and raises the tip in mode 0, hiding retry
    // and select.
    play(12, true, false, false, false, 10);
    assertEquals(1, CCStageInf.unlockedStages[1]);
    assertTrue(this.tip.visible);
    assertEquals(0, this.tip.mode);
    assertEquals(-1, this.result.buttons[0].state);
    assertEquals(-1, this.result.buttons[1].state);

    // Back closes the tip, and 1.5 s lets the result run on to input.
    back();
    frames(1500);
    assertFalse(this.tip.visible);
    untilInput();
    // Next then starts index 30, the first stage of the newly opened world.
    choose(RIGHT_X);
    assertEquals(30, this.stage.stageIndex);

    // A repeat clear unlocks nothing new, so no tip comes up and retry is shown again.
    play(12, true, false, false, false, 10);
    assertFalse(this.tip.visible);
    assertEquals(0, this.result.buttons[0].state);
  }

  @Test
  public void clearingLateStagesOfTheLastWorldUnlocksNothing() {
    // Index 75 is in the last world; its clear raises no tip, sets no unlockedNext and leaves
    // retry shown.
    play(75, true, false, false, false, 10);
    assertFalse(this.tip.visible);
    assertFalse(this.result.unlockedNext);
    assertEquals(0, this.result.buttons[0].state);
  }

  @Test
  public void secretUnlockShowsTheThreeWorldsAndOpensTheWorldPage() {
    // Clearing index 69 raises the tip in mode 2, which draws the third world's sprite and hides
    // retry and next.
    play(69, true, false, false, false, 10);
    assertTrue(this.tip.visible);
    assertEquals(2, this.tip.mode);
    frames(50);
    assertNotNull(drawn(CCMenuSelectWorld.worldSprites[2]));
    assertEquals(-1, this.result.buttons[0].state);
    assertEquals(-1, this.result.buttons[2].state);

    // A tap inside the tip's button closes it; select then opens the world page with celebrate
    // set.
    tap(260, 260);
    frames(50);
    assertFalse(this.tip.visible);
    untilInput();
    choose(MIDDLE_X);
    assertSame(this.game.selectMenu, this.game.menu);
    assertEquals(0, this.game.selectMenu.page);
    assertTrue(this.game.selectMenu.worldMenu.celebrate);
  }

  @Test
  public void unlockTipPlaysThenWaitsForItsButton() {
    // Clearing index 41 raises the tip in mode 1.
    play(41, true, false, false, false, 10);
    assertEquals(1, this.tip.mode);
    // 200 ms in, sprite 648 is drawn but the button sprite 647 is not yet.
    frames(200);
    assertTrue(this.tip.visible);
    assertNotNull(drawn(648));
    assertEquals(null, drawn(647));

    boolean framesShown = false;
    boolean particlesShown = false;
    // About a second of 16 ms frames, watching for the animation frames 638 or 671 and the
    // particle sprite 653.
    for (int i = 0; i < 60; i++) {
      frames(16);
      framesShown |= drawn(638) != null || drawn(671) != null;
      particlesShown |= drawn(653) != null;
    }
    assertTrue(framesShown && particlesShown);
    // tipState 0 with sprite 647 at 204, 242 is the waiting state in which the button takes
    // touches.
    assertEquals(0, this.tip.tipState);
    assertTrue(drawnAt(647, 204, 242));

    // A down inside the button draws the pressed sprite 634 in the same place.
    touch(MotionEvent.ACTION_DOWN, 260, 260);
    frames(50);
    assertTrue(drawnAt(634, 204, 242));
    // Releasing outside, at 10, 10, does not count as a press, so the tip stays; a full tap inside
    // then closes it.
    touch(MotionEvent.ACTION_UP, 10, 10);
    frames(50);
    assertTrue(this.tip.visible);
    tap(260, 260);
    frames(50);
    assertFalse(this.tip.visible);
  }

  @Test
  public void progressIsReadBackOnTheNextLaunch() {
    // A clear with 1234 and star one, followed by next, leaves these values in the record file.
    play(0, true, true, false, false, 1234);
    untilInput();
    choose(RIGHT_X);
    // Wiping the statics proves that the values seen after the relaunch come from the file, not
    // from memory.
    CCStageInf.bestScores[0] = 0;
    CCStageInf.starOne[0] = false;
    CCStageInf.unlockedStages[0] = 1;
    CCMakeEatContinue.count = 0;

    launch();
    assertEquals(1234, CCStageInf.bestScores[0]);
    assertTrue(CCStageInf.starOne[0]);
    assertEquals(2, CCStageInf.unlockedStages[0]);
    // Continues read back as 3, the saved value, not the 0 set just before.
    assertEquals(3, CCMakeEatContinue.count);
  }

  @Test
  public void clearingTheSeventySecondStageIsReported() {
    // With 30 + 30 + 11 stages cleared, the first clear of index 35 makes 72, which sends one
    // report containing cust1.
    CCStageInf.clearedStages[0] = 30;
    CCStageInf.clearedStages[1] = 30;
    CCStageInf.clearedStages[2] = 11;
    play(35, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(1, reports().size());
    assertTrue(reports().get(0).msg.contains("cust1"));

    // Clearing index 35 again adds no cleared stage, so no second report is sent.
    play(35, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(1, reports().size());
  }

  @Test
  public void reachingOneHundredThirtyFiveStarsIsReportedOnceAcrossLaunches() {
    // 45 stages with three stars each is 135 stars; removing index 3's third star leaves 134.
    for (int i = 0; i < 45; i++) {
      CCStageInf.starOne[i] = CCStageInf.starTwo[i] = CCStageInf.starThree[i] = true;
    }
    CCStageInf.starThree[3] = false;
    // A clear without starThree stays at 134, so nothing is sent.
    play(3, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(0, reports().size());

    // Earning starThree on index 3 reaches 135 and sends one report containing cust2.
    play(3, true, false, false, true, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(1, reports().size());
    assertTrue(reports().get(0).msg.contains("cust2"));

    // After the relaunch starReportSent is read back as true.
    launch();
    // Setting the stars again keeps the total at 135, so only the saved flag can stop a second
    // report.
    for (int i = 0; i < 45; i++) {
      CCStageInf.starOne[i] = CCStageInf.starTwo[i] = CCStageInf.starThree[i] = true;
    }
    assertTrue(CCToolKit.starReportSent);
    play(4, true, false, false, false, 10);
    untilInput();
    choose(RIGHT_X);
    assertEquals(1, reports().size());
  }

  @Test
  public void resultAsksForAnInterstitialAndHidesTheBanner() {
    // FyAdControler's counters are static and launch does not reset them, so the count is compared
    // with its value before the run.
    int before = FyAdControler.interstitialRequests;
    FyAdControler.bannerShown = true;
    play(0, true, false, false, false, 10);
    // Ending a run asks for one interstitial and hides the banner.
    assertEquals(before + 1, FyAdControler.interstitialRequests);
    assertFalse(FyAdControler.bannerShown);
  }
}
