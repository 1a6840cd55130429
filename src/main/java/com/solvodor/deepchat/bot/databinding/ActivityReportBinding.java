/*
 * Holds typed references to the views of the report screen layout, so callers can reach its
 * buttons, its two edit fields and its title bar without looking up ids themselves. A caller gets
 * an instance either from inflate, which first builds the view tree from R.layout.activity_report,
 * or from bind, which takes a tree that is already inflated. Both paths end in bind. bind resolves
 * every child reference by id before the constructor runs, so it either returns a binding whose
 * fields are all non-null or throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvodor.deepchat.bot.R;
import com.solvodor.deepchat.bot.StringCipher;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

public final class ActivityReportBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot. bind sets it to the very same object as
   * main.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnPaste;

  @NonNull
  public final ShapeTextView btnReport;

  @NonNull
  public final ShapeEditText editContacts;

  @NonNull
  public final ShapeEditText editContent;

  @NonNull
  public final ConstraintLayout layoutEdit;

  @NonNull
  public final LinearLayout llTitle1;

  @NonNull
  public final LinearLayout llTitle2;

  /**
   * This is the same ConstraintLayout object as root, because bind casts the root view itself
   * instead of searching for a child by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final AppCompatTextView topBarTitle;

  /**
   * Stores the views as given, with no checks. bind is the path that ensures none of them is null,
   * so code calling this directly must supply valid views itself.
   */
  public ActivityReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatTextView btnPaste, @NonNull ShapeTextView btnReport,
      @NonNull ShapeEditText editContacts, @NonNull ShapeEditText editContent,
      @NonNull ConstraintLayout layoutEdit, @NonNull LinearLayout llTitle1,
      @NonNull LinearLayout llTitle2, @NonNull ConstraintLayout main, @NonNull RelativeLayout topBar,
      @NonNull AppCompatTextView topBarTitle) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnPaste = btnPaste;
    this.btnReport = btnReport;
    this.editContacts = editContacts;
    this.editContent = editContent;
    this.layoutEdit = layoutEdit;
    this.llTitle1 = llTitle1;
    this.llTitle2 = llTitle2;
    this.main = main;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout_ attributes, and the returned
    // root belongs to no parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit that
    // parent while the view stays detached. Attachment is then done by hand below, so the root is
    // added at most once.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw. At that point id still holds the resource id that was tried last, which is the one
    // that failed.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      AppCompatTextView btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_report;
      ShapeTextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.edit_contacts;
      ShapeEditText editContacts = ViewBindings.findChildViewById(rootView, id);
      if (editContacts == null) {
        break missingId;
      }

      id = R.id.edit_content;
      ShapeEditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      ConstraintLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.ll_title1;
      LinearLayout llTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (llTitle1 == null) {
        break missingId;
      }

      id = R.id.ll_title2;
      LinearLayout llTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (llTitle2 == null) {
        break missingId;
      }

      // main needs no lookup. Here a root that is not a ConstraintLayout fails with
      // ClassCastException, before the top bar lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      // Reached only after every lookup returned non-null. The root is cast again for the root
      // field, so root and main point to one object.
      return new ActivityReportBinding((ConstraintLayout) rootView, btnBack, btnDelete, btnPaste,
          btnReport, editContacts, editContent, layoutEdit, llTitle1, llTitle2, main, topBar,
          topBarTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which names the
    // absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the StringCipher.decrypt result followed by that resource name.
    throw new NullPointerException(StringCipher.decrypt("", "")
        .concat(missingId));
  }
}
