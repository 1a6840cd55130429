package app.recyclerview.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 项目长按事件监听器接口
 */
public interface OnItemLongClickListener {
    /**
     * 当项目被长按时调用的回调方法
     *
     * @param adapter 触发事件的 BaseQuickAdapter
     * @param view 被长按的视图
     * @param position 被长按项目的位置
     */
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
