package com.talverex.mooc.view.touch;

/**
 * A list adapter whose rows can be dragged to another place or swiped away: which rows may move,
 * and what a move or a swipe does to the adapter's items.
 */
public interface ItemTouchAdapter {

    boolean isItemMovable(int position);

    void onItemMove(int from, int to);

    void onItemDismiss(int position);
}
