/*
 * Binds the item_tab_layout resource, a LinearLayoutCompat holding a tab icon and tab text.
 * inflate creates the row, and bind finds both children by id, throwing if either is absent.
 */
package com.solvodor.deepchat.bot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;

public final class ItemTabLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView tabIcon;

  @NonNull
  public final AppCompatTextView tabText;

  public ItemTabLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView tabIcon, @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added manually below, so the root
    // rather than the parent reaches bind.
    View root = inflater.inflate(R.layout.item_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the text, so when both are missing the error names iv_tab_icon.
    missingId: {
      id = R.id.iv_tab_icon;
      AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tv_tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayoutCompat.
      return new ItemTabLayoutBinding((LinearLayoutCompat) rootView, tabIcon, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("", "").concat(missingId));
  }
}
