/*
 * Wraps activity_pay_web_view: a LinearLayout root with a back button, a top bar and its title,
 * plus a separate content LinearLayout. inflate produces the tree, optionally attaches it, and
 * delegates to bind. bind resolves four children by id and casts the root partway through the
 * lookups. The first missing id is reported in a NullPointerException, and mainLayout ends up as
 * the same object as rootLayout.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ActivityPayWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * A distinct LinearLayout found under the id ll_root, not the root passed to bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the root cast in bind, so it refers to the same object as rootLayout.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitleText;

  public ActivityPayWebViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitleText) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.mainLayout = mainLayout;
    this.topBar = topBar;
    this.topBarTitleText = topBarTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPayWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind works on the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_pay_web_view, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If top_bar is absent, btn_back and ll_root are found, the root cast runs, id is left at
    // top_bar, and top_bar_title is never searched.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after btn_back and ll_root were found, and if either of those is
      // missing the NullPointerException comes first.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitleText == null) {
        break missingId;
      }

      // rootView and main are the same object, so the root appears twice among the arguments.
      return new ActivityPayWebViewBinding((LinearLayout) rootView, backButton, contentLayout, main,
          topBar, topBarTitleText);
    }
    // Turns the id left by the failed step into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is StringCipher.decode's result with that name appended.
    throw new NullPointerException(StringCipher.decode("", "").concat(missingId));
  }
}
