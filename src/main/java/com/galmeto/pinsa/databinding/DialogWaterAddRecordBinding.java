/*
 * Gives typed access to R.layout.dialog_water_add_record: a LinearLayout root, a confirm TextView,
 * an ImageView add control, and title and count TextViews. Inflation always goes through bind,
 * which looks up the four children by ID in sequence. bind builds the object only after every
 * lookup succeeds, otherwise it reports the first missing ID in a NullPointerException.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

// 视图绑定类。
// 用于将布局文件中的 View 与 Java/Kotlin 代码绑定
// 这里对应 dialog_water_add_record.xml 布局文件
// 包含 "确定" 按钮、添加按钮图标、显示当前补充量的 TextView 和 标题 TextView
public final class DialogWaterAddRecordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirmAdd;

  /**
   * Despite the btn prefix, this is an ImageView, and bind looks it up as one.
   */
  @NonNull
  public final ImageView btnDialogAdd;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvSupplementCount;

  /**
   * Only bind calls this, and only once all four views are known to be non-null.
   */
  private DialogWaterAddRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirmAdd, @NonNull ImageView btnDialogAdd,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvSupplementCount) {
    this.rootView = rootView;
    this.btnConfirmAdd = btnConfirmAdd;
    this.btnDialogAdd = btnDialogAdd;
    this.tvDialogTitle = tvDialogTitle;
    this.tvSupplementCount = tvSupplementCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaterAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaterAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only provides layout params to the inflater. It is attached below only
    // if requested, and it must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_water_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaterAddRecordBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // The first failed lookup exits this block, leaving id set to the absent view's ID.
    missingId: {
      id = R.id.btn_confirm_add;
      TextView btnConfirmAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAdd == null) {
        break missingId;
      }

      id = R.id.btn_dialog_add;
      // If the view with this ID is not an ImageView, the generic assignment throws
      // ClassCastException rather than returning null.
      ImageView btnDialogAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAdd == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_supplement_count;
      TextView tvSupplementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementCount == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout for this cast to succeed.
      return new DialogWaterAddRecordBinding((LinearLayout) rootView, btnConfirmAdd, btnDialogAdd,
          tvDialogTitle, tvSupplementCount);
    }
    // Turns the numeric ID into its resource name, so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
