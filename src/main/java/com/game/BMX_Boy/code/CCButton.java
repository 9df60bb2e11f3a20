/*
 * A rectangular on-screen button. setBounds places it and shows it, hitTest checks a point against
 * the rectangle widened by a margin, and draw writes the sprite picked by state at the position
 * plus the offset, on layer.
 */
package com.game.BMX_Boy.code;

import com.rabbit.gbd.Gbd;

/**
 * state 0 is shown and -1 hidden; sprites are indexed by state, sprites[1] drawn over it while
 * touchState is 1 (pressed).
 */
public class CCButton {
  public int x;
  public int y;
  public int width;
  public int height;
  public int offsetX;
  public int offsetY;
  public int layer;
  public int state;
  public int touchState;
  public final int[] sprites = new int[4];

  public void setSprites(int a, int b, int c, int d) {
    this.sprites[0] = a;
    this.sprites[1] = b;
    this.sprites[2] = c;
    this.sprites[3] = d;
  }

  /** Places the button and shows it again. */
  public void setBounds(int x, int y, int width, int height, int offsetX, int offsetY) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.state = 0;
  }

  /** Inside the button widened by dx on each side and dy above and below. */
  public boolean hitTest(int px, int py, int dx, int dy) {
    // Left and top edges are inside and right and bottom edges are outside: with x 100, width 50
    // and dx 10, px 90 hits and px 160 misses.
    return (px >= this.x - dx) && (px < this.x + this.width + dx) && (py >= this.y - dy) && (py < this.y + this.height + dy);
  }

  public void draw() {
    // A hidden button returns before the sprite lookup, since sprites[-1] would throw.
    if (this.state == -1) {
      return;
    }
    // offsetX and offsetY move only the sprite; hitTest ignores them.
    Gbd.canvas.writeSprite(this.sprites[this.state], this.x + this.offsetX, this.y + this.offsetY, this.layer);
  }
}
