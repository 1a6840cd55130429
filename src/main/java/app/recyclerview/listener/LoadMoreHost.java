/*
 * Lets a host take a load-more listener, with null allowed.
 */
package app.recyclerview.listener;

import androidx.annotation.Nullable;

/**
 * 加载更多宿主接口
 * 提供加载更多监听器的设置方法
 */
public interface LoadMoreHost {
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);
}
