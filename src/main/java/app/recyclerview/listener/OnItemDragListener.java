/*
 * Drag callbacks for a list item: start and end report a holder and position, and move reports
 * source and target holders with both positions.
 */
package app.recyclerview.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 项目拖动事件监听器接口
 * 用于监听项目拖动的开始、移动和结束事件
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);
    void onItemDragMove(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
