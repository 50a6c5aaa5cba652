/*
 * Holds the root LinearLayout and four TextViews of R.layout.dialog_wallpaper_set_bottom as final
 * references: cancel, both, home and lock. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up every required child by ID and calls the private constructor only after
 * all of them are found, so a returned instance never holds a null view. Callers then read the
 * public fields directly.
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
 * 壁纸底部选项对话框视图绑定类。
 *
 * 该类持有 `dialog_wallpaper_set_bottom.xml` 布局中所有视图的引用。
 * 通过这个类，可以在代码中方便地访问和操作这些视图。
 */
public final class DialogWallpaperSetBottomBinding implements ViewBinding {
  /**
   * 布局的根视图。
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * "取消" 按钮。
   */
  @NonNull
  public final TextView tvCancel;

  /**
   * "全局" 选项按钮。
   */
  @NonNull
  public final TextView tvSetBoth;

  /**
   * "主屏" 选项按钮。
   */
  @NonNull
  public final TextView tvSetHome;

  /**
   * "锁屏" 选项按钮。
   */
  @NonNull
  public final TextView tvSetLock;

  /**
   * Private, so bind is the only way to get an instance, and it reaches this only after every
   * lookup has succeeded.
   */
  private DialogWallpaperSetBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvSetBoth, @NonNull TextView tvSetHome, @NonNull TextView tvSetLock) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSetBoth = tvSetBoth;
    this.tvSetHome = tvSetHome;
    this.tvSetLock = tvSetLock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 扩展 `dialog_wallpaper_set_bottom.xml` 布局。
   * @param inflater 布局扩展器
   * @return 新的视图绑定实例
   */
  @NonNull
  public static DialogWallpaperSetBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  /**
   * 扩展 `dialog_wallpaper_set_bottom.xml` 布局。
   * @param inflater 布局扩展器
   * @param parent 父视图组，用于确定布局参数
   * @param attachToParent 如果为 true, 则将膨胀后的视图作为子项添加到父视图中
   * @return 新的视图绑定实例
   */
  @NonNull
  public static DialogWallpaperSetBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, which is what bind expects. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_wallpaper_set_bottom, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根视图绑定到一个新的视图绑定实例。
   * @param rootView 膨胀后的根视图
   * @return 新的视图绑定实例
   * @throws NullPointerException 如果布局中缺少任何必需的视图，则抛出此异常
   */
  @NonNull
  public static DialogWallpaperSetBottomBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // missing, and control skips to the throw below.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_set_both;
      TextView tvSetBoth = ViewBindings.findChildViewById(rootView, id);
      if (tvSetBoth == null) {
        break missingId;
      }

      id = R.id.tv_set_home;
      TextView tvSetHome = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHome == null) {
        break missingId;
      }

      id = R.id.tv_set_lock;
      TextView tvSetLock = ViewBindings.findChildViewById(rootView, id);
      if (tvSetLock == null) {
        break missingId;
      }

      // The root must actually be a LinearLayout, or this cast throws ClassCastException even when
      // all four children were found.
      return new DialogWallpaperSetBottomBinding((LinearLayout) rootView, tvCancel, tvSetBoth,
          tvSetHome, tvSetLock);
    }
    // For example, if tv_cancel and tv_set_both are found but tv_set_home is not, id is
    // R.id.tv_set_home here. getResourceName turns it into a "package:id/tv_set_home" style name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
