package toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * How a toast looks and where it sits: the view it shows and its placement. Placement defaults to
 * the centre with no offsets or margins.
 */
public interface ToastStyle<V extends View> {

    V create(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }

    default float getHorizontalMargin() {
        return 0f;
    }

    default float getVerticalMargin() {
        return 0f;
    }
}
