/*
 * Collects Android touch events into pending down, move and up lists and swaps them in as the
 * current frame's lists on update. Downs and ups are read by position in their list, while moves
 * are grouped by pointer id in the order each id first moved, and move picks a pointer's h-th
 * newest sample. update must run once per frame before the getters are read, or they still see the
 * previous frame's events.
 */
package com.game.BMX_Boy.root;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

/**
 * Down, move and up events since the last update become this frame's on update. A second update
 * with no new event leaves none. Each event is {pointer id, x, y}, kept in the order it came.
 */
public class CCTouch {
  List<int[]> pendingDowns = new ArrayList<>();
  List<int[]> pendingMoves = new ArrayList<>();
  List<int[]> pendingUps = new ArrayList<>();
  List<int[]> downs = new ArrayList<>();
  List<int[]> moves = new ArrayList<>();
  List<int[]> ups = new ArrayList<>();

  void add(MotionEvent event) {
    // getActionIndex names the pointer that went down or up; moves do not use it, because one move
    // event carries every pointer.
    int index = event.getActionIndex();
    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_POINTER_DOWN:
      this.pendingDowns.add(point(event, index));
      break;
    case MotionEvent.ACTION_MOVE:
      // A move event holds the current position of every pointer, so two fingers add two entries
      // per event.
      for (int i = 0; i < event.getPointerCount(); i++) {
        this.pendingMoves.add(point(event, i));
      }
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP:
    case MotionEvent.ACTION_CANCEL:
      // A cancel is stored as an up, so a gesture that is cut short still ends.
      this.pendingUps.add(point(event, index));
      break;
    default:
      break;
    }
  }

  static int[] point(MotionEvent event, int index) {
    // The cast drops the fraction: x 12.7 becomes 12.
    return new int[] {event.getPointerId(index), (int) event.getX(index), (int) event.getY(index)};
  }

  static int pointer(List<int[]> events, int i) {
    // Past the end this gives -1 instead of throwing, so callers can read i = 0, 1, … until -1.
    return i < events.size() ? events.get(i)[0] : -1;
  }

  public void update() {
    // Swapping in the pending lists and then starting new ones hands each event over once; add
    // writes only to the new pending lists, so the lists read this frame stay unchanged.
    this.downs = this.pendingDowns;
    this.moves = this.pendingMoves;
    this.ups = this.pendingUps;
    this.pendingDowns = new ArrayList<>();
    this.pendingMoves = new ArrayList<>();
    this.pendingUps = new ArrayList<>();
  }

  /** The pointer id of this frame's i-th down, -1 when there is none. */
  public int getDownPointer(int i) {
    return pointer(this.downs, i);
  }

  public int getDownX(int i) {
    // Unlike getDownPointer this has no range check; i must be below the number of this frame's
    // downs.
    return this.downs.get(i)[1];
  }

  public int getDownY(int i) {
    return this.downs.get(i)[2];
  }

  /** The id of the i-th pointer that moved this frame, -1 when there is none. */
  public int getMovePointer(int i) {
    // Ids are listed once each, in the order they first moved this frame: moves from ids 1, 0, 1
    // give 1 and then 0.
    List<Integer> pointers = new ArrayList<>();
    for (int[] move : this.moves) {
      if (!pointers.contains(move[0])) {
        pointers.add(move[0]);
      }
    }
    return i < pointers.size() ? pointers.get(i) : -1;
  }

  /** h counts back from that pointer's latest move this frame. */
  public int getMoveX(int i, int h) {
    return move(i, h)[1];
  }

  public int getMoveY(int i, int h) {
    return move(i, h)[2];
  }

  int[] move(int i, int h) {
    int pointer = getMovePointer(i);
    // Walks from the newest move back and counts only this pointer's entries until h of them are
    // skipped: h 0 gives the newest, h 1 the one before.
    for (int j = this.moves.size() - 1; j >= 0; j--) {
      if (this.moves.get(j)[0] == pointer && h-- == 0) {
        return this.moves.get(j);
      }
    }
    // Null comes back when i has no pointer or the pointer has fewer than h + 1 moves, so getMoveX
    // and getMoveY must only be asked for moves that exist.
    return null;
  }

  public int getUpPointer(int i) {
    return pointer(this.ups, i);
  }

  public int getUpX(int i) {
    return this.ups.get(i)[1];
  }

  public int getUpY(int i) {
    return this.ups.get(i)[2];
  }
}
