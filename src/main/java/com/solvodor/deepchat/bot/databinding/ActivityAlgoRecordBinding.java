/*
 * Binds the algorithm-record screen layout, whose root ConstraintLayout holds a top bar, a logo,
 * an app-name text and five numbered groups of an image, a title text and an info text. inflate
 * hands the inflated root to bind. bind looks up every named child in a fixed sequence, fails on
 * the first one that is absent and otherwise passes all references to the constructor in one call.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ActivityAlgoRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final AppCompatImageView image3;

  @NonNull
  public final AppCompatImageView image4;

  @NonNull
  public final AppCompatImageView image5;

  @NonNull
  public final AppCompatImageView logoImage;

  /**
   * This is the same object as rootView, because bind supplies the cast root for both.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  @NonNull
  public final AppCompatTextView appNameText;

  @NonNull
  public final AppCompatTextView info1Text;

  @NonNull
  public final AppCompatTextView info2Text;

  @NonNull
  public final AppCompatTextView info3Text;

  @NonNull
  public final AppCompatTextView info4Text;

  @NonNull
  public final AppCompatTextView info5Text;

  @NonNull
  public final AppCompatTextView title1Text;

  @NonNull
  public final AppCompatTextView title2Text;

  @NonNull
  public final AppCompatTextView title3Text;

  @NonNull
  public final AppCompatTextView title4Text;

  @NonNull
  public final AppCompatTextView title5Text;

  /**
   * The positional parameters include many of the same type: ten AppCompatTextView and six
   * AppCompatImageView. Swapping two of them still compiles and silently binds a field to the
   * wrong view, so argument order in bind must match this list exactly.
   */
  public ActivityAlgoRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull View div, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatImageView iv4, @NonNull AppCompatImageView iv5,
      @NonNull AppCompatImageView ivLogo, @NonNull ConstraintLayout main,
      @NonNull View statusBarPlaceholder, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle, @NonNull AppCompatTextView tvAppName,
      @NonNull AppCompatTextView tvInfo1, @NonNull AppCompatTextView tvInfo2,
      @NonNull AppCompatTextView tvInfo3, @NonNull AppCompatTextView tvInfo4,
      @NonNull AppCompatTextView tvInfo5, @NonNull AppCompatTextView tvTitle1,
      @NonNull AppCompatTextView tvTitle2, @NonNull AppCompatTextView tvTitle3,
      @NonNull AppCompatTextView tvTitle4, @NonNull AppCompatTextView tvTitle5) {
    // The assignments only store references and perform no validation, so the fields are non-null
    // only when the arguments come from bind's checked lookups.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.divider = div;
    this.image1 = iv1;
    this.image2 = iv2;
    this.image3 = iv3;
    this.image4 = iv4;
    this.image5 = iv5;
    this.logoImage = ivLogo;
    this.mainLayout = main;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
    this.appNameText = tvAppName;
    this.info1Text = tvInfo1;
    this.info2Text = tvInfo2;
    this.info3Text = tvInfo3;
    this.info4Text = tvInfo4;
    this.info5Text = tvInfo5;
    this.title1Text = tvTitle1;
    this.title2Text = tvTitle2;
    this.title3Text = tvTitle3;
    this.title4Text = tvTitle4;
    this.title5Text = tvTitle5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlgoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlgoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root, not the parent.
    // Attachment is then done by hand when requested.
    View root = inflater.inflate(R.layout.activity_algo_record, parent, false);
    // Requesting attachment with a null parent is not allowed, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlgoRecordBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // The lookup order fixes which id is reported when several views are missing. If iv_2 and
    // tv_title4 were both absent, only iv_2 would appear in the error.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      // The image ids use an underscore before the digit (iv_1 to iv_5), like the info ids, while
      // the title ids below do not (tv_title1 to tv_title5). Renaming a layout id must keep the
      // exact spelling used here.
      id = R.id.iv_1;
      AppCompatImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      AppCompatImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      AppCompatImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      AppCompatImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_5;
      AppCompatImageView iv5 = ViewBindings.findChildViewById(rootView, id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // main is the root cast directly, with no lookup and no change to id. A non-ConstraintLayout
      // root therefore throws ClassCastException rather than the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.status_bar_placeholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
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

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_info_1;
      AppCompatTextView tvInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_info_2;
      AppCompatTextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_info_3;
      AppCompatTextView tvInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_info_4;
      AppCompatTextView tvInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo4 == null) {
        break missingId;
      }

      id = R.id.tv_info_5;
      AppCompatTextView tvInfo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo5 == null) {
        break missingId;
      }

      // The title ids have no underscore before the digit, unlike tv_info_1 to tv_info_5 above.
      id = R.id.tv_title1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      AppCompatTextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_title4;
      AppCompatTextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_title5;
      AppCompatTextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      // This runs only after all lookups succeed. Its argument order must match the constructor's
      // parameter list position for position.
      return new ActivityAlgoRecordBinding((ConstraintLayout) rootView, btnBack, div, iv1, iv2, iv3,
          iv4, iv5, ivLogo, main, statusBarPlaceholder, topBar, topBarTitle, tvAppName, tvInfo1,
          tvInfo2, tvInfo3, tvInfo4, tvInfo5, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvTitle5);
    }
    // id still holds the last id assigned before the break, which is the view that was not found.
    // getResourceName turns it into a readable package:type/entry name.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the decrypt result with the missing view's resource name appended.
    throw new NullPointerException(StringCipher.decrypt("", "").concat(resourceName));
  }
}
