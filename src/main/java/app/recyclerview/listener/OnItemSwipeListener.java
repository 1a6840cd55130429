/*
 * Swipe callbacks for a list item: start, clear and swiped report a holder and position, while
 * move passes the canvas, both offsets and whether the gesture is active.
 */
package app.recyclerview.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目滑动事件监听器接口
 */
public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemSwipeMove(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
