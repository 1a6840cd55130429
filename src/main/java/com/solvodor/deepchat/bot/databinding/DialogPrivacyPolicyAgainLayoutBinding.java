/*
 * Binds the dialog_privacy_policy_again_layout resource. inflate builds its view tree, and bind
 * fetches a cancel view, a confirm view and two text views by id, keeping them with the
 * ConstraintLayout root. A binding is built only once all four children were found, since bind
 * throws on the first one that is absent.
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

import com.google.android.material.textview.MaterialTextView;
import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class DialogPrivacyPolicyAgainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnCancel;

  /**
   * An image view, not a text view: bind finds it under R.id.btn_confirm as an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  public DialogPrivacyPolicyAgainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnCancel, @NonNull AppCompatImageView btnConfirm,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the returned view as this layout's root, which bind requires;
    // attaching, when asked, happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_again_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyAgainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById is generic, so its result is cast to the declared type here; a
      // btn_cancel of another view class would throw ClassCastException.
      MaterialTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      return new DialogPrivacyPolicyAgainLayoutBinding((ConstraintLayout) rootView, btnCancel,
          btnConfirm, subtitleText, titleText);
    }
    // id still holds the lookup that failed, so the NullPointerException names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "").concat(missingId));
  }
}
