/*
 * Gives typed access to the RelativeLayout root of activity_login_wx and seven child views: two
 * login buttons, an agreement checkbox, a title bar and three text views. inflate creates the
 * tree, attaches it only on request, and passes it to bind. bind resolves the children by id in
 * field order and throws a NullPointerException naming the first id it cannot find. Several ids
 * here are the same names used by the phone binding but map to different view classes, so each
 * binding only matches its own layout.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityLoginWxBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatButton mobileLoginButton;

  @NonNull
  public final AppCompatButton wxLoginButton;

  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView eulaText;

  @NonNull
  public final ShapeTextView welcomeText;

  @NonNull
  public final ShapeTextView subtitleText;

  /**
   * Receives the views in the same order bind resolves them. It performs no checks, so direct
   * callers must pass non-null views.
   */
  public ActivityLoginWxBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppCompatButton mobileLoginButton, @NonNull AppCompatButton wxLoginButton,
      @NonNull CheckBox agreementCheckBox, @NonNull TitleBar titleBar,
      @NonNull ShapeTextView eulaText, @NonNull ShapeTextView welcomeText,
      @NonNull ShapeTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.mobileLoginButton = mobileLoginButton;
    this.wxLoginButton = wxLoginButton;
    this.agreementCheckBox = agreementCheckBox;
    this.titleBar = titleBar;
    this.eulaText = eulaText;
    this.welcomeText = welcomeText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the layout root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_login_wx, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If cb_view is the first id absent, both button lookups succeed, id is left at cb_view, and
    // the four later ids are not searched.
    missingId: {
      id = R.id.btn_mobile_login;
      // Here btn_mobile_login must be an AppCompatButton. The generic result is cast on
      // assignment, so binding a layout where this id has another view class fails with
      // ClassCastException before the null check.
      AppCompatButton mobileLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileLoginButton == null) {
        break missingId;
      }

      id = R.id.btn_wx_login;
      // btn_wx_login is typed AppCompatButton here, unlike the AppCompatImageView the phone
      // binding expects for the same id name.
      AppCompatButton wxLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (wxLoginButton == null) {
        break missingId;
      }

      id = R.id.cb_view;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.title_app_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_eula;
      ShapeTextView eulaText = ViewBindings.findChildViewById(rootView, id);
      if (eulaText == null) {
        break missingId;
      }

      id = R.id.tv_app_welcome;
      ShapeTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.tv_text_3;
      ShapeTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. This cast is checked only after all seven children were
      // found.
      return new ActivityLoginWxBinding((RelativeLayout) rootView, mobileLoginButton, wxLoginButton,
          agreementCheckBox, titleBar, eulaText, welcomeText, subtitleText);
    }
    // Maps the id of the failed lookup to its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from StringCipher.decode's result plus the resource name, and throws
    // instead of returning a binding with a null field.
    throw new NullPointerException(StringCipher.decode("", "").concat(missingId));
  }
}
