/*
 * Binds the feedback screen layout, whose root is a LinearLayout holding a top bar with a title
 * and back button, two text inputs and a confirm button. inflate inflates the layout and passes
 * the root to bind. bind finds each child by id before building the immutable binding.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The view is bound from the id et_input_number. Any restriction on what can be typed into it
   * would come from the layout, not from this class.
   */
  @NonNull
  public final AppCompatEditText inputNumberEdit;

  @NonNull
  public final AppCompatEditText inputTextEdit;

  /**
   * This is the same LinearLayout object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  /**
   * The constructor only stores references, so a caller bypassing bind must supply non-null views
   * itself.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull MaterialButton btnConfirm,
      @NonNull AppCompatEditText etInputNumber, @NonNull AppCompatEditText etInputText,
      @NonNull LinearLayout main, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.confirmButton = btnConfirm;
    this.inputNumberEdit = etInputNumber;
    this.inputTextEdit = etInputText;
    this.mainLayout = main;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attach is false, so the returned view is the
    // layout root that bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_input_number;
      AppCompatEditText etInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (etInputNumber == null) {
        break missingId;
      }

      id = R.id.et_input_text;
      AppCompatEditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      // The root is taken as the main layout without any lookup, and id is untouched. A root of
      // another type throws ClassCastException instead of reaching the missing-view path.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // This is reached only when all five child lookups found a view.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnBack, btnConfirm,
          etInputNumber, etInputText, main, topBar, topBarTitle);
    }
    // id holds the last id tried, for example R.id.et_input_text if that lookup failed, and
    // getResourceName converts it to a readable name.
    String resourceName = rootView.getResources().getResourceName(id);
    // The exception carries the decrypt result followed by the missing view's resource name.
    throw new NullPointerException(StringCipher.decrypt("", "").concat(resourceName));
  }
}
