/*
 * Creates the shared input holders, sets the engine's app reference, loads saved progress, then
 * builds the game and starts the engine on it. Touch and key events only queue into touch and
 * keys; the game reads them on its own frames after their update.
 */
package com.game.BMX_Boy.root;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.BMX_Boy.CCGameRenderer;
import com.game.BMX_Boy.code.CCRecord;
import com.rabbit.gbd.Gbd;

/**
 * The launcher activity. Loads saved progress, creates the game and hands it to the engine's
 * frames. Touches and keys are kept in touch and keys until a screen reads them.
 */
public class CCMain extends Activity {
  public static CCKeys keys;
  public static CCTouch touch;
  public CCGameRenderer game;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    keys = new CCKeys();
    touch = new CCTouch();
    // Gbd.app must be set before LoadInf, which opens SharedPreferences through it.
    Gbd.app = this;
    CCRecord.LoadInf();
    this.game = new CCGameRenderer();
    Gbd.start(this.game);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    touch.add(event);
    // Returning true marks every touch as handled here.
    return true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Every key down, back included, is queued and reported as handled.
    keys.press(keyCode);
    return true;
  }
}
