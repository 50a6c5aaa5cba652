/*
 * Builds a typed holder for the views of the activity_feedback layout. Callers get one from
 * inflate or bind and then read the public final fields. Every field is non-null, because bind
 * either finds every view or throws. Both inflate overloads end in bind, so bind is the one place
 * where the layout's ids are checked.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;
import com.talrator.common.widget.TitleBar;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts it to LinearLayout, so a root of another
   * class fails with ClassCastException, and only after all eight lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtFeedbackConstract;

  @NonNull
  public final EditText edtFeedbackContent;

  @NonNull
  public final EditText edtFeedbackTitle;

  @NonNull
  public final LinearLayout layoutRcBg;

  @NonNull
  public final TitleBar layoutTitle;

  @NonNull
  public final FrameLayout nativeAdView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSubmitFeedback;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText edtFeedbackConstract, @NonNull EditText edtFeedbackContent, @NonNull EditText edtFeedbackTitle, @NonNull LinearLayout layoutRcBg, @NonNull TitleBar layoutTitle, @NonNull FrameLayout nativeAdView, @NonNull RecyclerView rvList, @NonNull TextView tvSubmitFeedback) {
    this.rootView = rootView;
    this.edtFeedbackConstract = edtFeedbackConstract;
    this.edtFeedbackContent = edtFeedbackContent;
    this.edtFeedbackTitle = edtFeedbackTitle;
    this.layoutRcBg = layoutRcBg;
    this.layoutTitle = layoutTitle;
    this.nativeAdView = nativeAdView;
    this.rvList = rvList;
    this.tvSubmitFeedback = tvSubmitFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false here. This lets parent supply layout params while the call
    // still returns the layout's own root, which bind needs; an attaching inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so when a lookup returns null the break leaves id naming that
    // view. Example: if edt_feedback_title is absent, the two earlier lookups succeed, id holds
    // R.id.edt_feedback_title, and nothing from layout_rc_bg onward is searched.
    missingId: {
      id = R.id.edt_feedback_constract;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none matches.
      EditText edtFeedbackConstract = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedbackConstract == null) {
        break missingId;
      }

      id = R.id.edt_feedback_content;
      EditText edtFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedbackContent == null) {
        break missingId;
      }

      id = R.id.edt_feedback_title;
      EditText edtFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.layout_rc_bg;
      LinearLayout layoutRcBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutRcBg == null) {
        break missingId;
      }

      id = R.id.layout_title;
      TitleBar layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      FrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_submit_feedback;
      TextView tvSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitFeedback == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, edtFeedbackConstract, edtFeedbackContent, edtFeedbackTitle, layoutRcBg, layoutTitle, nativeAdView, rvList, tvSubmitFeedback);
    }
    // getResourceName expands the recorded id into its package:type/entry name, so the message
    // shows the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
