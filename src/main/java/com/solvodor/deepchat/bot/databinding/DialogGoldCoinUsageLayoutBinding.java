/*
 * Binds the gold coin usage dialog layout, dialog_gold_coin_usage_layout, to typed fields for a
 * cancel icon, a confirm button, a description and the title and subtitle. The title and subtitle
 * are FontWeightValueTextView instances rather than AppCompat text views. inflate builds the tree
 * and calls bind, and bind can also be applied to a tree that is already inflated. bind looks the
 * children up in a fixed order and returns only when all of them are found.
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
import com.hjq.shape.view.ShapeButton;

import me.simple.fwtv.FontWeightValueTextView;

public final class DialogGoldCoinUsageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The cancel control is an image view, not a text button. It is found under the btn_cancel id.
   */
  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final FontWeightValueTextView tvSubtitle;

  @NonNull
  public final FontWeightValueTextView tvTitle;

  /**
   * Stores the views without checks. Only instances that come from bind are guaranteed to have
   * every field set.
   */
  public DialogGoldCoinUsageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCancel, @NonNull ShapeButton btnConfirm,
      @NonNull AppCompatTextView tvDesc, @NonNull FontWeightValueTextView tvSubtitle,
      @NonNull FontWeightValueTextView tvTitle) {
    this.root = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvDesc = tvDesc;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogGoldCoinUsageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldCoinUsageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The branch below attaches the view, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gold_coin_usage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldCoinUsageLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks to the throw. id is left at the lookup that failed.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      // The declared type decides the cast inside findChildViewById. If tv_subtitle existed as a
      // plain TextView, this line would throw ClassCastException instead of breaking out.
      FontWeightValueTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      FontWeightValueTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new DialogGoldCoinUsageLayoutBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          tvDesc, tvSubtitle, tvTitle);
    }
    // The missing id is reported by its full resource name, which is appended to the
    // StringCipher.decrypt result to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "")
        .concat(missingId));
  }
}
