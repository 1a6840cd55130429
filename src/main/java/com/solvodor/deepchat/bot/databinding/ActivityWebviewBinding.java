/*
 * Holds typed references to the views of the web view screen: a back button, a circular loading
 * indicator, a title bar and the WebView. inflate builds the tree from R.layout.activity_webview
 * and hands it to bind. bind can also be called directly on a tree that is already inflated. bind
 * returns a binding only after every child id resolves, so no field of a returned instance is
 * null.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * This is the same object as root, because bind takes it by casting the root view instead of
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CircularProgressIndicator progressLoading;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Assigns the views without any check. Null safety comes only from going through bind.
   */
  public ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ConstraintLayout main,
      @NonNull CircularProgressIndicator progressLoading, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle, @NonNull WebView webView) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.main = main;
    this.progressLoading = progressLoading;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied and the caller
    // must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that matching layout params are created. The false flag keeps
    // the inflater from attaching the view, leaving attachment to the branch below. That branch
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks to the code after this block. There id still names the lookup that
    // failed.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The cast runs after the btn_back lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only when btn_back was found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.progress_loading;
      CircularProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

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

      id = R.id.webView;
      // The id constant here is webView, in camel case, unlike the snake-case ids above.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // root and main receive the same view object.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, btnBack, main,
          progressLoading, topBar, topBarTitle, webView);
    }
    // The failed id is turned into its full resource name, and the exception message is the
    // StringCipher.decrypt result followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "")
        .concat(missingId));
  }
}
