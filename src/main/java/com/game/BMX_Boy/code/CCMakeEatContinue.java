/*
 * Keeps the continue count in a static that CCRecord saves and loads and that the select menu can
 * draw.
 */
package com.game.BMX_Boy.code;

import com.game.BMX_Boy.Menu.CCMenuResult;

/**
 * The continues left.
 */
public class CCMakeEatContinue {
  public static int count;

  public static void chkThingNum() {
    // Clamps the count to 0..99: -2 becomes 0 and 120 becomes 99.
    if (count < 0) {
      count = 0;
    }
    if (count > 99) {
      count = 99;
    }
  }

  public static void showNumInSelectMenu(int x, int y) {
    // Two digits, 12 apart, on layer 5, without zero padding: a count of 7 draws one digit at x
    // and nothing to its left.
    CCToolKit.showNum(CCMenuResult.digitSprites, count, x, y, 12, 2, 5, 0);
  }
}
