/*
 * Binds the dialog_privacy_policy_layout resource with five child views: a cancel text, a confirm
 * image, two more images and a privacy text, all held beside the ConstraintLayout root. inflate
 * creates the tree and defers to bind. bind either finds every child or throws, so a binding built
 * by bind has no null field.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class DialogPrivacyPolicyLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatTextView privacyText;

  public DialogPrivacyPolicyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatImageView btnConfirm,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView logoView,
      @NonNull AppCompatTextView privacyText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imageView = imageView;
    this.logoView = logoView;
    this.privacyText = privacyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true, so that root is the layout's own root
    // and bind can cast it.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup; a break leaves it on the id that failed.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Checked in the order btn_cancel, btn_confirm, iv_image, iv_logo, tv_privacy; if, say,
      // iv_logo is missing, the first three have been found and discarded, and the error names
      // iv_logo.
      id = R.id.iv_image;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      AppCompatTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast fails if the layout's top view
      // is not a ConstraintLayout.
      return new DialogPrivacyPolicyLayoutBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          imageView, logoView, privacyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "").concat(missingId));
  }
}
