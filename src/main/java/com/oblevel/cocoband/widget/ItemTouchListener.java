/*
 * Receives item moves between two adapter positions and swipes at one position.
 */
package com.oblevel.cocoband.widget;

public interface ItemTouchListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
