/*
 * Creates a plain TextView for toast messages, styled through overridable hooks for background,
 * padding, text color, size, gravity, elevation and line limit. create calls each hook while
 * building the view, so a subclass changes one aspect by overriding one method.
 */
package view.factory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import toast.ToastStyle;

public class MessageTextViewFactory implements ToastStyle<TextView> {

    @Override
    public TextView create(Context context) {
        final TextView textView = new TextView(context);
        // Uses the platform message id, so code that looks up android.R.id.message in the view
        // finds this TextView.
        textView.setId(android.R.id.message);
        textView.setGravity(defaultGravity(context));
        textView.setTextColor(textColor(context));
        // textSize already returns pixels, so the unit here is PX; passing SP would scale the
        // value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize(context));

        final int hPadding = horizontalPadding(context);
        final int vPadding = verticalPadding(context);
        // Relative padding puts the horizontal value at start and end, so it stays correct in
        // right-to-left layouts.
        textView.setPaddingRelative(hPadding, vPadding, hPadding, vPadding);

        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        textView.setBackground(createBackground(context));

        textView.setZ(elevation(context));

        textView.setMaxLines(maxLines(context));

        return textView;
    }

    //for override
    public Drawable createBackground(Context context) {
        final GradientDrawable background = new GradientDrawable();
        background.setColor(0x88000000);
        // Converts 10 dp to pixels using the screen density, e.g. 20 px at density 2.0.
        final float radiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                context.getResources().getDisplayMetrics()
        );
        background.setCornerRadius(radiusPx);
        return background;
    }

    //for override
    public int horizontalPadding(Context context) {
        // The int cast drops the fraction: 24 dp at density 1.33 gives 31.92, stored as 31 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                context.getResources().getDisplayMetrics()
        );
    }

    //for override
    public int verticalPadding(Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                context.getResources().getDisplayMetrics()
        );
    }

    //for override
    public int maxLines(Context context) {
        return 5;
    }

    //for override
    public int textColor(Context context) {
        return 0xEEFFFFFF;
    }

    //for override
    public int defaultGravity(Context context) {
        return Gravity.CENTER;
    }

    //for override
    public float textSize(Context context) {
        // SP conversion follows the user's font scale as well as the density, e.g. 14 sp becomes
        // 42 px at a scaled density of 3.0.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                context.getResources().getDisplayMetrics()
        );
    }

    //for override
    public float elevation(Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                context.getResources().getDisplayMetrics()
        );
    }
}
