/*
 * Lets a host take an item-click listener; the parameter is nullable, so null is accepted.
 */
package app.recyclerview.listener;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 项目点击事件宿主接口
 * 提供项目点击事件监听器的设置方法
 */
public interface ItemClickHost {
    void setOnItemClickListener(@Nullable OnItemClickListener listener);
}
