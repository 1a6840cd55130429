/*
 * Turns the dialog_media_image_permission_desc_layout resource into typed view references held
 * with its ShapeConstraintLayout root. inflate creates the tree and passes it to bind, which
 * resolves an icon frame, an icon image and two text views by id. Both inflate overloads end in
 * bind, so the same checks apply to views from either path.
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

public final class DialogMediaImagePermissionDescLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts its argument to ShapeConstraintLayout, so a root of another
   * class fails with ClassCastException.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout iconFrame;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  public DialogMediaImagePermissionDescLayoutBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeFrameLayout iconFrame, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.iconFrame = iconFrame;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaImagePermissionDescLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaImagePermissionDescLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, because attaching inside inflate would return
    // the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.dialog_media_image_permission_desc_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaImagePermissionDescLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first miss jumps past the return; for example, without
    // iv_icon, id is left at R.id.iv_icon and the subtitle and title are never searched.
    missingId: {
      id = R.id.fl_icon;
      ShapeFrameLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogMediaImagePermissionDescLayoutBinding((ShapeConstraintLayout) rootView,
          iconFrame, iconImage, subtitleText, titleText);
    }
    // Only reached by a break; the exception text is a decrypted prefix joined to the missing id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "").concat(missingId));
  }
}
