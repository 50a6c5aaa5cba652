/*
 * Supplies typed fields for the dialog_public_text layout: the title, content, enter and cancle
 * text views under a LinearLayout root. inflate builds the view tree and passes its root to bind.
 * bind's lookups either fill all four fields or throw, naming the first missing id, so a holder
 * never exists partly bound.
 */
package com.android.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.base.R;

public final class DialogPublicTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Spelled as its id, tv_dialog_cancle, which bind looks up first.
   */
  @NonNull
  public final TextView tvDialogCancle;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogEnter;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogPublicTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogCancle, @NonNull TextView tvDialogContent, @NonNull TextView tvDialogEnter, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.tvDialogCancle = tvDialogCancle;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogEnter = tvDialogEnter;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the layout's LinearLayout, not parent, since inflation never attaches; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_public_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if tv_dialog_enter is missing, tv_dialog_cancle and tv_dialog_content are found.
    // The third check then breaks out with id equal to R.id.tv_dialog_enter, and tv_dialog_title
    // is never searched.
    missingId: {
      id = R.id.tv_dialog_cancle;
      TextView tvDialogCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_enter;
      TextView tvDialogEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogEnter == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      return new DialogPublicTextBinding((LinearLayout) rootView, tvDialogCancle, tvDialogContent, tvDialogEnter, tvDialogTitle);
    }
    // Builds the message from the id left behind by the failed lookup, resolved to its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
