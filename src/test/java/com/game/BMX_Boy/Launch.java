/*
 * Launches CCMain under Robolectric, lets the main looper run for a second, and prints which
 * screen is current and how many sprites the last frame wrote. It asserts nothing and only
 * reports.
 */
package com.game.BMX_Boy;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.game.BMX_Boy.root.CCMain;
import com.rabbit.gbd.Gbd;

/**
 * Starts the app as the host does: mvn -q test -Dtest=Launch. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test
  public void start() {
    CCMain main = Robolectric.buildActivity(CCMain.class).setup().get();
    // Idling the main looper for one second runs what is scheduled on it in that time, which is
    // how the engine's frames advance here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    CCGameRenderer game = main.game;
    // The select menu is reported only when menu is that very object; anything else is reported as
    // the stage, with a 1-based number.
    String screen = (game.menu == game.selectMenu)
        ? "select menu, page " + game.selectMenu.page + (game.selectMenu.page == 0 ? " (worlds)" : " (stages)")
        : "stage " + (game.stage.stageIndex + 1);
    System.out.println("screen: " + screen);
    System.out.println("sprites drawn in the last frame: " + Gbd.canvas.sprites.size());
  }
}
