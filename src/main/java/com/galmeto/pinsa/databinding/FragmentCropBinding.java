/*
 * Binds R.layout.fragment_crop: a LinearLayout root, four ImageButtons (close, confirm, rotate
 * left, rotate right), a CropImageView from the crop package, and two TextViews. Callers inflate
 * the layout through one of the inflate overloads or wrap an existing tree with bind. bind
 * resolves all seven children by ID before calling the private constructor, so every public field
 * is non-null once an instance exists. Any missing child stops binding with a NullPointerException
 * that names its resource ID.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;
import com.galmeto.pinsa.ui.crop.CropImageView;

/**
 * 图片裁剪 Fragment 的布局视图绑定类。
 * 该类持有 `fragment_crop.xml` 布局文件中所有视图的引用。
 * 通过这个类，可以在代码中方便地访问和操作这些视图。
 */
public final class FragmentCropBinding implements ViewBinding {
  /**
   * 布局的根视图。
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 关闭裁剪界面的按钮。
   */
  @NonNull
  public final ImageButton btnCropClose;

  /**
   * 确认裁剪的按钮。
   */
  @NonNull
  public final ImageButton btnCropConfirm;

  /**
   * 向左旋转图片的按钮。
   */
  @NonNull
  public final ImageButton btnCropRotateLeft;

  /**
   * 向右旋转图片的按钮。
   */
  @NonNull
  public final ImageButton btnCropRotateRight;

  /**
   * 显示和操作裁剪框的核心视图。
   */
  @NonNull
  public final CropImageView cropImageView;

  /**
   * 显示当前裁剪框大小的文本视图。
   */
  @NonNull
  public final TextView tvCropSize;

  /**
   * 裁剪界面的标题。
   */
  @NonNull
  public final TextView tvCropTitle;

  /**
   * Private, so instances only come from bind after all seven lookups have succeeded.
   */
  private FragmentCropBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCropClose,
      @NonNull ImageButton btnCropConfirm, @NonNull ImageButton btnCropRotateLeft,
      @NonNull ImageButton btnCropRotateRight, @NonNull CropImageView cropImageView,
      @NonNull TextView tvCropSize, @NonNull TextView tvCropTitle) {
    this.rootView = rootView;
    this.btnCropClose = btnCropClose;
    this.btnCropConfirm = btnCropConfirm;
    this.btnCropRotateLeft = btnCropRotateLeft;
    this.btnCropRotateRight = btnCropRotateRight;
    this.cropImageView = cropImageView;
    this.tvCropSize = tvCropSize;
    this.tvCropTitle = tvCropTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * 扩展 `fragment_crop.xml` 布局。
   * @param inflater 布局扩展器。
   * @return 新的视图绑定实例。
   */
  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root receives no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * 扩展 `fragment_crop.xml` 布局。
   * @param inflater 布局扩展器。
   * @param parent 父视图组，用于确定布局参数。
   * @param attachToParent 如果为true，则将膨胀后的视图作为子项添加到父视图中。
   * @return 新的视图绑定实例。
   */
  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so it returns the layout root itself and not the parent,
    // which bind needs for its cast. If attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 将根视图绑定到一个新的视图绑定实例。
   * @param rootView 膨胀后的根视图。
   * @return 新的视图绑定实例。
   * @throws NullPointerException 如果布局中缺少任何必需的视图。
   */
  @NonNull
  public static FragmentCropBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // The seven lookups run one after another. Whichever fails first breaks out with id still set
    // to it, and later views are never searched.
    missingId: {
      id = R.id.btn_crop_close;
      ImageButton btnCropClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCropClose == null) {
        break missingId;
      }

      id = R.id.btn_crop_confirm;
      ImageButton btnCropConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCropConfirm == null) {
        break missingId;
      }

      id = R.id.btn_crop_rotate_left;
      ImageButton btnCropRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnCropRotateLeft == null) {
        break missingId;
      }

      id = R.id.btn_crop_rotate_right;
      ImageButton btnCropRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (btnCropRotateRight == null) {
        break missingId;
      }

      // The generic lookup is assigned to CropImageView, so a view with this ID of a different
      // class fails with ClassCastException, not with the missing-view error.
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.tv_crop_size;
      TextView tvCropSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCropSize == null) {
        break missingId;
      }

      id = R.id.tv_crop_title;
      TextView tvCropTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCropTitle == null) {
        break missingId;
      }

      // All seven views are non-null here. The cast additionally requires the inflated root to be
      // a LinearLayout.
      return new FragmentCropBinding((LinearLayout) rootView, btnCropClose, btnCropConfirm,
          btnCropRotateLeft, btnCropRotateRight, cropImageView, tvCropSize, tvCropTitle);
    }
    // For example, if the four buttons and the crop view are found but tv_crop_size is not, id is
    // R.id.tv_crop_size, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
