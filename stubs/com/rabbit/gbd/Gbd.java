// Stand-in for the engine's entry point (com.rabbit.gbd), which can't be had here: it holds the
// running Activity, a canvas that keeps the frame's sprites instead of rendering them, and the
// audio channels, and drives the game's frames on the main looper at about 60 a second.
package com.rabbit.gbd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.rabbit.gbd.audio.GbdAudio;
import com.rabbit.gbd.graphics.GbdCanvas;

public class Gbd {
  public static Context app;
  public static GbdCanvas canvas;
  public static GbdAudio audio;

  static GbdGame game;
  static Handler handler;
  static long lastFrame;

  static final Runnable FRAME = new Runnable() {
    @Override
    public void run() {
      long now = SystemClock.uptimeMillis();
      float dt = (now - lastFrame) / 1000.0F;
      lastFrame = now;
      canvas.clear();
      game.update(dt);
      game.draw();
      canvas.advance(dt);
      handler.postDelayed(this, 16);
    }
  };

  /** Starts the frames with a new canvas and audio; a later call hands the frames to its game. */
  public static void start(GbdGame game) {
    Gbd.game = game;
    canvas = new GbdCanvas();
    audio = new GbdAudio();
    if (handler != null) {
      handler.removeCallbacks(FRAME);
    }
    handler = new Handler(Looper.getMainLooper());
    lastFrame = SystemClock.uptimeMillis();
    handler.postDelayed(FRAME, 16);
  }
}
