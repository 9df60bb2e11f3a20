/*
 * Writes the stage progress arrays, the continue count and the stars-report flag to one
 * SharedPreferences file, and reads them back with a default for every key not yet written. Each
 * key is the array name plus its index, so "bestScores4" holds stage index 4's best score. LoadInf
 * runs before the game is built, so the first screen sees saved progress; changes only outlast the
 * process once SaveInf has run.
 */
package com.game.BMX_Boy.code;

import android.content.Context;
import android.content.SharedPreferences;

import com.rabbit.gbd.Gbd;

/**
 * Saved progress: CCStageInf, the continues left and whether the stars report was sent. A new game
 * has the first stage of world 1 unlocked and 3 continues.
 */
public class CCRecord {
  static final String NAME = "record";

  public static void SaveInf() {
    // Gbd.app must be set before this call, as CCMain does before LoadInf.
    SharedPreferences.Editor editor = Gbd.app.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
    // 90 and 3 must match the array lengths in CCStageInf: a larger bound throws, a smaller one
    // leaves the last entries unsaved.
    for (int i = 0; i < 90; i++) {
      editor.putBoolean("starOne" + i, CCStageInf.starOne[i]);
      editor.putBoolean("starTwo" + i, CCStageInf.starTwo[i]);
      editor.putBoolean("starThree" + i, CCStageInf.starThree[i]);
      editor.putBoolean("stageCleared" + i, CCStageInf.stageCleared[i]);
      editor.putInt("bestScores" + i, CCStageInf.bestScores[i]);
    }
    for (int i = 0; i < 3; i++) {
      editor.putInt("unlockedStages" + i, CCStageInf.unlockedStages[i]);
      editor.putInt("clearedStages" + i, CCStageInf.clearedStages[i]);
    }
    editor.putInt("continues", CCMakeEatContinue.count);
    editor.putBoolean("starReportSent", CCToolKit.starReportSent);
    // commit writes synchronously, so a read straight after sees the new values; its boolean
    // result is not checked.
    editor.commit();
  }

  public static void LoadInf() {
    SharedPreferences record = Gbd.app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    for (int i = 0; i < 90; i++) {
      CCStageInf.starOne[i] = record.getBoolean("starOne" + i, false);
      CCStageInf.starTwo[i] = record.getBoolean("starTwo" + i, false);
      CCStageInf.starThree[i] = record.getBoolean("starThree" + i, false);
      CCStageInf.stageCleared[i] = record.getBoolean("stageCleared" + i, false);
      CCStageInf.bestScores[i] = record.getInt("bestScores" + i, 0);
    }
    for (int i = 0; i < 3; i++) {
      // With no saved key, world 0 starts with one unlocked stage and the other worlds with none.
      CCStageInf.unlockedStages[i] = record.getInt("unlockedStages" + i, (i == 0) ? 1 : 0);
      CCStageInf.clearedStages[i] = record.getInt("clearedStages" + i, 0);
    }
    // With no saved key the player gets 3 continues; a saved value is taken as it is, without
    // clamping.
    CCMakeEatContinue.count = record.getInt("continues", 3);
    CCToolKit.starReportSent = record.getBoolean("starReportSent", false);
  }
}
