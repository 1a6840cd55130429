/*
 * Binds the camera permission explanation dialog layout to typed fields for its icon frame, its
 * icon image, its title and its subtitle. It uses the same child ids and view types as
 * DialogAudioPermissionDescLayoutBinding, but it inflates dialog_camera_permission_desc_layout.
 * inflate builds the tree and then calls bind. bind can also wrap an existing tree. A binding
 * comes back only when all four children resolve, so its fields are never null.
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
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeFrameLayout;

public final class DialogCameraPermissionDescLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeConstraintLayout root;

  @NonNull
  public final ShapeFrameLayout flIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigns the views unchecked. Only bind guarantees that they are non-null.
   */
  public DialogCameraPermissionDescLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeFrameLayout flIcon, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to create layout params. Attachment happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_camera_permission_desc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraPermissionDescLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // The first null lookup breaks to the throw, with id holding that lookup's id.
    missingId: {
      id = R.id.fl_icon;
      ShapeFrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // findChildViewById returns whatever type the variable declares. A view with this id but a
      // different class would throw ClassCastException here, rather than yielding null.
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ShapeConstraintLayout fails this cast with ClassCastException.
      return new DialogCameraPermissionDescLayoutBinding((ShapeConstraintLayout) rootView, flIcon,
          ivIcon, tvSubtitle, tvTitle);
    }
    // Builds the exception text from the StringCipher.decrypt result followed by the failing id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "")
        .concat(missingId));
  }
}
