/*
 * Static progress read and written by CCRecord and the stage code: star, clear and best-score
 * arrays with one entry per stage, and unlocked and cleared counts with one entry per world. With
 * index world*30 + stage-1, world 1's stage 6 is index 35 and world 0's last stage is 29.
 */
package com.game.BMX_Boy.code;

/**
 * Progress of the 90 stages, 30 in each of the 3 worlds. Stage index is world*30 + stage-1.
 */
public class CCStageInf {
  public static boolean[] starOne = new boolean[90];
  public static boolean[] starTwo = new boolean[90];
  public static boolean[] starThree = new boolean[90];
  public static boolean[] stageCleared = new boolean[90];
  public static int[] bestScores = new int[90];
  public static int[] unlockedStages = new int[3];
  public static int[] clearedStages = new int[3];
}
