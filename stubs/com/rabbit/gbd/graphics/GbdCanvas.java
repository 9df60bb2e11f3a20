// Stand-in for the engine's canvas (com.rabbit.gbd): nothing is rendered. It keeps the sprites
// written in the current frame so a run can read what the screen shows, and times the fade.
package com.rabbit.gbd.graphics;

import java.util.ArrayList;
import java.util.List;

import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.action.OnActionCompleted;

public class GbdCanvas {
  public static class Sprite {
    public final int id;
    public final float x;
    public final float y;
    public final int layer;
    public final float scale;

    Sprite(int id, float x, float y, int layer, float scale) {
      this.id = id;
      this.x = x;
      this.y = y;
      this.layer = layer;
      this.scale = scale;
    }
  }

  public final List<Sprite> sprites = new ArrayList<>();
  OnActionCompleted listener;
  CCActionType action;
  float actionTime;

  public void writeSprite(int id, float x, float y, int layer) {
    this.sprites.add(new Sprite(id, x, y, layer, 1.0F));
  }

  public void writeSprite(int id, float x, float y, int layer, float r, float g, float b, float a,
      float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
    this.sprites.add(new Sprite(id, x, y, layer, scaleX));
  }

  public void setCompletionListener(OnActionCompleted listener) {
    this.listener = listener;
  }

  public void startAction(CCActionType action, float delay, float seconds) {
    this.action = action;
    this.actionTime = delay + seconds;
  }

  public void clear() {
    this.sprites.clear();
  }

  /** Once the action's seconds have passed, tells the listener once. */
  public void advance(float dt) {
    if (this.action == null) {
      return;
    }
    this.actionTime -= dt;
    if (this.actionTime <= 0.0F) {
      this.action = null;
      if (this.listener != null) {
        this.listener.fadeOutCompleted();
      }
    }
  }
}
