/*
 * Single no-argument callback for load-more requests.
 */
package app.recyclerview.listener;

/**
 * 加载更多监听器接口
 * 提供加载更多操作的回调方法
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
