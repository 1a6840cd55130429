/*
 * Wraps the views of the activity_login_info layout in final fields so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the view tree and hands it
 * to bind, or from bind called on a tree that is already inflated. bind finds six child views by
 * id in a fixed order and stops at the first id it cannot find, throwing a NullPointerException
 * that names it. Because of that, a returned instance has every field set. getRoot hands back the
 * same ShapeLinearLayout object that bind received.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class ActivityLoginInfoBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootLayout;

  @NonNull
  public final ShapeButton logoutButton;

  @NonNull
  public final ShapeButton offButton;

  @NonNull
  public final AppCompatImageView portraitImage;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView idText;

  @NonNull
  public final AppCompatTextView nameText;

  public ActivityLoginInfoBinding(@NonNull ShapeLinearLayout rootLayout,
      @NonNull ShapeButton logoutButton, @NonNull ShapeButton offButton,
      @NonNull AppCompatImageView portraitImage, @NonNull TitleBar titleBar,
      @NonNull AppCompatTextView idText, @NonNull AppCompatTextView nameText) {
    this.rootLayout = rootLayout;
    this.logoutButton = logoutButton;
    this.offButton = offButton;
    this.portraitImage = portraitImage;
    this.titleBar = titleBar;
    this.idText = idText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    // Returns the object bind received as rootView, so it is the top of the inflated tree and not
    // a child found by id.
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because LayoutInflater
    // returns the parent instead of the inflated view when it attaches. Adding the view by hand
    // afterwards lets bind receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_login_info, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the missing one. For
    // example, if btn_logout_user is found but btn_off_user is not, the message names btn_off_user
    // and the last four ids are never searched.
    missingId: {
      id = R.id.btn_logout_user;
      ShapeButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.btn_off_user;
      ShapeButton offButton = ViewBindings.findChildViewById(rootView, id);
      if (offButton == null) {
        break missingId;
      }

      id = R.id.ic_info_portrait;
      AppCompatImageView portraitImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitImage == null) {
        break missingId;
      }

      id = R.id.title_app_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_info_id;
      AppCompatTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tv_info_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ShapeLinearLayout. It runs after
      // all six lookups have passed, so a wrong root type surfaces as ClassCastException only when
      // every child exists.
      return new ActivityLoginInfoBinding((ShapeLinearLayout) rootView, logoutButton, offButton,
          portraitImage, titleBar, idText, nameText);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is StringCipher.decode's result with the resource name appended. Throwing here
    // means no binding with a null field is ever returned.
    throw new NullPointerException(StringCipher.decode("", "").concat(missingId));
  }
}
