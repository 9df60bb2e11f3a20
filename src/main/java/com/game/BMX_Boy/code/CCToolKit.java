/*
 * Static helpers: the flag for the one-time stars report, a digit drawer and a shared random
 * source.
 */
package com.game.BMX_Boy.code;

import java.util.Random;

import com.rabbit.gbd.Gbd;

public class CCToolKit {
  /** Set once the stars report has been sent, so it is sent only once. */
  public static boolean starReportSent;
  static final Random random = new Random();

  /**
   * Draws value right-aligned, its last digit at x and each digit spacing to the left of the next,
   * in at most digitCount digits; a larger value shows the largest that fits. pad 1 fills with
   * leading zeros.
   */
  public static void showNum(int[] digits, int value, int x, int y, int spacing, int digitCount, int layer, int pad) {
    // max is 10 to the power of digitCount: with digitCount 2, any value from 100 up shows as 99.
    int max = 1;
    for (int i = 0; i < digitCount; i++) {
      max *= 10;
    }
    if (value >= max) {
      value = max - 1;
    }
    for (int i = 0; i < digitCount; i++) {
      // Digits are drawn from the lowest: 25000 in 6 digits with pad 1 draws 0, 0, 0, 5, 2, 0 at
      // x, x - spacing, x - 2*spacing and so on.
      Gbd.canvas.writeSprite(digits[value % 10], x - i * spacing, y, layer);
      value /= 10;
      // Without pad the loop stops once no digits are left, but one digit is always drawn, so 0
      // shows as a single 0.
      if ((value == 0) && (pad != 1)) {
        break;
      }
    }
  }

  /** 0..n-1 */
  public static int Random(int n) {
    // nextInt throws when n is 0 or negative.
    return random.nextInt(n);
  }
}
