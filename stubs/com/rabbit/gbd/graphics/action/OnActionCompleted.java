// Stand-in for the engine's listener of screen actions (com.rabbit.gbd).
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted {
  void fadeInCompleted();

  void fadeOutCompleted();
}
