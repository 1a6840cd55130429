/*
 * Builds a toast view by inflating a layout resource, and takes gravity, margins and offsets from
 * an optional delegate style. The delegate's own view is never created here. With no delegate,
 * placement falls back to centered with zero margins and zero offsets.
 */
package view.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import toast.ToastStyle;

public class LayoutResourceViewFactory implements ToastStyle<View> {

    public final int layoutId;
    public final ToastStyle<?> delegate;

    public LayoutResourceViewFactory(int layoutResourceId, ToastStyle<?> delegate) {
        this.layoutId = layoutResourceId;
        this.delegate = delegate;
    }

    @Override
    public View create(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent given, the layout root's own layout_ attributes are not applied, and the
        // inflated view is not attached to anything.
        return inflater.inflate(layoutId, null);
    }

    @Override
    public int getGravity() {
        return delegate == null ? Gravity.CENTER : delegate.getGravity();
    }

    @Override
    public float getHorizontalMargin() {
        return delegate == null ? 0f : delegate.getHorizontalMargin();
    }

    @Override
    public float getVerticalMargin() {
        return delegate == null ? 0f : delegate.getVerticalMargin();
    }

    @Override
    public int getXOffset() {
        return delegate == null ? 0 : delegate.getXOffset();
    }

    @Override
    public int getYOffset() {
        return delegate == null ? 0 : delegate.getYOffset();
    }
}
