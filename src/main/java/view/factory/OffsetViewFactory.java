/*
 * Wraps another toast style, reusing its view but replacing every placement value with one fixed
 * at construction. Gravity, offsets and margins come only from this object's fields, and the
 * delegate is consulted solely for create.
 */
package view.factory;

import android.content.Context;
import android.view.View;

import toast.ToastStyle;

public class OffsetViewFactory implements ToastStyle<View> {

    public final ToastStyle<?> delegate;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;
    public final float horizontalMargin;
    public final float verticalMargin;

    public OffsetViewFactory(ToastStyle<?> delegate, int gravity) {
        // The short form sets only gravity and zeroes both offsets and both margins.
        this(delegate, gravity, 0, 0, 0f, 0f);
    }

    public OffsetViewFactory(ToastStyle<?> delegate,
                             int gravity,
                             int xOffset, int yOffset,
                             float horizontalMargin, float verticalMargin) {
        this.delegate = delegate;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public View create(Context context) {
        // The view comes entirely from the delegate, so wrapping a LayoutResourceViewFactory keeps
        // its inflated layout while that factory's own placement values go unused.
        return delegate.create(context);
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }
}
