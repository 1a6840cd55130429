// Stand-in for the toast library's style interface (Toaster-like, imported under the package `toast`; not served):
// makes the toast's view and says where it goes.
package toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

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
