/*
 * Binds R.layout.dialog_wallpaper_status to an object that keeps its LinearLayout root, one
 * ImageView, one ProgressBar and one TextView. inflate creates the tree and delegates to bind.
 * bind resolves the three children by ID and fails fast with a NullPointerException naming the
 * first one that is absent.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 壁纸状态对话框视图绑定类。
 *
 * 该类持有 `dialog_wallpaper_status.xml` 布局中所有视图的引用。
 * 通过这个类，可以在代码中方便地访问和操作这些视图。
 */
public final class DialogWallpaperStatusBinding implements ViewBinding {
  /**
   * 布局的根视图。
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 状态图标。
   */
  @NonNull
  public final ImageView ivStatusIcon;

  /**
   * 用于显示加载状态的进度条。
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * 显示状态文本的视图。
   */
  @NonNull
  public final TextView tvStatusText;

  /**
   * Reachable only from bind, so all three arguments have already passed the null checks.
   */
  private DialogWallpaperStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStatusIcon, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.ivStatusIcon = ivStatusIcon;
    this.pbLoading = pbLoading;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWallpaperStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent. The root then has no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWallpaperStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so that it returns the layout root. Attaching is done
    // manually afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wallpaper_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWallpaperStatusBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // The lookup order decides which ID is reported when more than one view is missing: the first
    // absent one wins.
    missingId: {
      id = R.id.iv_status_icon;
      ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogWallpaperStatusBinding((LinearLayout) rootView, ivStatusIcon, pbLoading,
          tvStatusText);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
