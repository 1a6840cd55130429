/*
 * Lets a host take a swipe listener and a drag listener independently; null is accepted for each.
 */
package app.recyclerview.listener;

import androidx.annotation.Nullable;

/**
 * 拖动和滑动事件宿主接口
 * 提供拖动和滑动事件监听器的设置方法
 */
public interface DragSwipeHost {
    void setOnItemSwipeListener(@Nullable OnItemSwipeListener listener);
    void setOnItemDragListener(@Nullable OnItemDragListener listener);
}
