/*
 * Binds activity_personalized_advertising: a LinearLayout root with a back button, a SwitchCompat,
 * a top bar and its title text. inflate builds the tree detached, attaches it only on request,
 * then hands it to bind. bind looks up the four children in field order and casts the root right
 * after the back button is found. A missing id ends the lookup with a NullPointerException naming
 * it, and mainLayout and rootLayout share the root object.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ActivityPersonalizedAdvertisingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Set from the root cast in bind, so it is the same object as rootLayout, not a separately found
   * child.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Typed SwitchCompat. A view with id switch_ad_setting of another class fails the generic cast
   * on assignment.
   */
  @NonNull
  public final SwitchCompat adSwitch;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitleText;

  public ActivityPersonalizedAdvertisingBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView backButton, @NonNull LinearLayout mainLayout,
      @NonNull SwitchCompat adSwitch, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitleText) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.mainLayout = mainLayout;
    this.adSwitch = adSwitch;
    this.topBar = topBar;
    this.topBarTitleText = topBarTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPersonalizedAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root that bind
    // casts.
    View root = inflater.inflate(R.layout.activity_personalized_advertising, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedAdvertisingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if switch_ad_setting is missing, btn_back is found, the root cast runs, id stays at
    // switch_ad_setting, and top_bar and top_bar_title are not searched.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Runs only after btn_back is found. If btn_back is missing, a root of the wrong type is
      // never checked and the NullPointerException is thrown instead.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.switch_ad_setting;
      SwitchCompat adSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adSwitch == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitleText == null) {
        break missingId;
      }

      // main and rootView are the same LinearLayout, passed once as the root and once as
      // mainLayout.
      return new ActivityPersonalizedAdvertisingBinding((LinearLayout) rootView, backButton, main,
          adSwitch, topBar, topBarTitleText);
    }
    // Looks up the resource name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is StringCipher.decode's result followed by that name. Throwing prevents a
    // binding with a null field.
    throw new NullPointerException(StringCipher.decode("", "").concat(missingId));
  }
}
