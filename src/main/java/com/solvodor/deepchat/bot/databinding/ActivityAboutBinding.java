/*
 * Wraps the inflated about-screen layout and exposes its views as typed, final, non-null fields.
 * Instances come from inflate or from bind. inflate builds the layout and hands its root to bind.
 * bind resolves each view by resource id and only then calls the constructor, so a built instance
 * never holds a null view. After construction the activity reads views straight from the fields
 * without further lookups.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView companyImage;

  @NonNull
  public final AppCompatImageView icpImage;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final RelativeLayout companyLayout;

  /**
   * This is the same ConstraintLayout object as rootView, because bind passes the cast root for
   * both arguments.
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
  public final AppCompatTextView companyNameText;

  @NonNull
  public final AppCompatTextView icpNameText;

  @NonNull
  public final AppCompatTextView name1Text;

  @NonNull
  public final AppCompatTextView name2Text;

  /**
   * The constructor only stores references and does no lookup or null check, so the non-null
   * contract holds only for instances made through bind.
   */
  public ActivityAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull View div,
      @NonNull AppCompatImageView ivCompany, @NonNull AppCompatImageView ivIcp,
      @NonNull AppCompatImageView ivLogo, @NonNull RelativeLayout ltCompany,
      @NonNull ConstraintLayout main, @NonNull View statusBarPlaceholder,
      @NonNull RelativeLayout topBar, @NonNull AppCompatTextView topBarTitle,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvCompanyName,
      @NonNull AppCompatTextView tvIcpName, @NonNull AppCompatTextView tvName1,
      @NonNull AppCompatTextView tvName2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.divider = div;
    this.companyImage = ivCompany;
    this.icpImage = ivIcp;
    this.logoImage = ivLogo;
    this.companyLayout = ltCompany;
    this.mainLayout = main;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
    this.appNameText = tvAppName;
    this.companyNameText = tvCompanyName;
    this.icpNameText = tvIcpName;
    this.name1Text = tvName1;
    this.name2Text = tvName2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params, while attach is
    // forced to false. The manual addView below then keeps the returned view as the layout's own
    // root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is set before
    // each lookup, so after a break it holds the id of the view that was not found.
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

      id = R.id.iv_company;
      AppCompatImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.iv_icp;
      AppCompatImageView ivIcp = ViewBindings.findChildViewById(rootView, id);
      if (ivIcp == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lt_company;
      RelativeLayout ltCompany = ViewBindings.findChildViewById(rootView, id);
      if (ltCompany == null) {
        break missingId;
      }

      // The root itself serves as the main layout rather than being looked up, so id is left
      // unchanged here. A root that is not a ConstraintLayout fails with ClassCastException, not
      // with the missing-view error.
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

      id = R.id.tv_company_name;
      AppCompatTextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_icp_name;
      AppCompatTextView tvIcpName = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      AppCompatTextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view, and the same root object is passed
      // as both rootView and main.
      return new ActivityAboutBinding((ConstraintLayout) rootView, btnBack, div, ivCompany, ivIcp,
          ivLogo, ltCompany, main, statusBarPlaceholder, topBar, topBarTitle, tvAppName,
          tvCompanyName, tvIcpName, tvName1, tvName2);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the error names
    // the layout id, for example top_bar, instead of a raw integer.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the decrypt result followed by the resource name. A NullPointerException here
    // means the inflated layout lacks a view this binding requires.
    throw new NullPointerException(StringCipher.decrypt("", "").concat(resourceName));
  }
}
