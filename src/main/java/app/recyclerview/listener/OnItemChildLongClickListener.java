package app.recyclerview.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 项目子视图长按事件监听器接口
 */
public interface OnItemChildLongClickListener {
    /**
     * 当项目子视图被长按时调用的回调方法
     *
     * @param adapter 触发事件的 BaseQuickAdapter
     * @param view 被长按的子视图
     * @param position 被长按项目的位置
     */
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
