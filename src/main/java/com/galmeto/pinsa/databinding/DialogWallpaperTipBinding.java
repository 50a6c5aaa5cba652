/*
 * Holds the LinearLayout root of R.layout.dialog_wallpaper_tip and its three TextViews, for the
 * title, content and confirm control. The path is inflate, then bind, then the private
 * constructor. bind checks each child in turn and throws before construction if any is missing, so
 * the public fields are always populated.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 显示壁纸提示对话框的视图绑定类。
 *
 * 该类持有 `dialog_wallpaper_tip.xml` 布局中所有视图的引用。
 * 通过这个类，可以在代码中方便地访问和操作这些视图。
 */
public final class DialogWallpaperTipBinding implements ViewBinding {
  /**
   * 布局的根视图。
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 对话框的"确定"按钮。
   */
  @NonNull
  public final TextView btnDialogConfirm;

  /**
   * 对话框的正文内容。
   */
  @NonNull
  public final TextView tvDialogContent;

  /**
   * 对话框的标题。
   */
  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Private, so no instance can exist with a null view reference.
   */
  private DialogWallpaperTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDialogConfirm, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogConfirm = btnDialogConfirm;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater, so the result is always the layout root.
    // The manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wallpaper_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperTipBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // A missing child jumps out of this block with id set to the failing ID. Views checked before
    // it are simply discarded.
    missingId: {
      id = R.id.btn_dialog_confirm;
      TextView btnDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Every lookup has passed at this point. The cast still requires the root to be a
      // LinearLayout.
      return new DialogWallpaperTipBinding((LinearLayout) rootView, btnDialogConfirm,
          tvDialogContent, tvDialogTitle);
    }
    // If only tv_dialog_title is missing, id equals R.id.tv_dialog_title, and the thrown message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
