// Stand-in for the engine's game interface (com.rabbit.gbd): what the frames call each frame.
package com.rabbit.gbd;

public interface GbdGame {
  void update(float dt);

  void draw();
}
