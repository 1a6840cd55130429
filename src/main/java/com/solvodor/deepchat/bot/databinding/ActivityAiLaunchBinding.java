/*
 * Binds the launch-screen layout, keeping the root ConstraintLayout together with a splash-ads
 * container, an image, a nested main layout and a PAG animation view. inflate passes the freshly
 * inflated root to bind, which finds each child by id in a fixed order before constructing the
 * instance.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

import org.libpag.PAGView;

public final class ActivityAiLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout splashAdsLayout;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * This is a separate view found by the id main, not the root itself, so it and rootView are
   * different objects.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final PAGView pagView;

  public ActivityAiLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSplashAds, @NonNull AppCompatImageView ivImage,
      @NonNull ConstraintLayout main, @NonNull PAGView pagView) {
    this.rootView = rootView;
    this.splashAdsLayout = flSplashAds;
    this.imageView = ivImage;
    this.mainLayout = main;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; any attachment happens below, so bind always
    // receives the layout's root.
    View root = inflater.inflate(R.layout.activity_ai_launch, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiLaunchBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fl_splash_ads;
      FrameLayout flSplashAds = ViewBindings.findChildViewById(rootView, id);
      if (flSplashAds == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // main is searched for like any other child, so if it is absent the error reports the id
      // main instead of failing a cast.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // rootView is cast without a type check, so a root that is not a ConstraintLayout throws
      // ClassCastException, and only after all four lookups succeed.
      return new ActivityAiLaunchBinding((ConstraintLayout) rootView, flSplashAds, ivImage, main,
          pagView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    // The exception message ends with the resource name of the first id that could not be found.
    throw new NullPointerException(StringCipher.decrypt("", "").concat(resourceName));
  }
}
