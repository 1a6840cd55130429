/*
 * Binds the wheel_layout resource, a ConstraintLayout around a single NumberWheelView from the
 * wheelview library. inflate builds it, and bind finds the wheel by id or throws.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class WheelLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NumberWheelView numberWheelView;

  public WheelLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberWheelView numberWheelView) {
    this.rootView = rootView;
    this.numberWheelView = numberWheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, any break means number_wheel_view was not found, and the exception text
    // ends with its resource name.
    missingId: {
      id = R.id.number_wheel_view;
      NumberWheelView numberWheelView = ViewBindings.findChildViewById(rootView, id);
      if (numberWheelView == null) {
        break missingId;
      }

      // Casts the root, so a wheel_layout whose top view is not a ConstraintLayout throws
      // ClassCastException here.
      return new WheelLayoutBinding((ConstraintLayout) rootView, numberWheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "").concat(missingId));
  }
}
