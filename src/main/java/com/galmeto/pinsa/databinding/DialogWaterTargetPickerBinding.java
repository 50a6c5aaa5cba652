package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

// 视图绑定类。
// 用于将布局文件中的 View 与 Java/Kotlin 代码绑定
// 这里对应 dialog_water_target_picker.xml 布局文件
// 包含 "取消" 按钮、"确定" 按钮 和 数字选择器
public final class DialogWaterTargetPickerBinding implements ViewBinding {
  // 对应布局文件的根视图（LinearLayout）
  @NonNull
  private final LinearLayout rootView;

  // 对应布局文件中的 R.id.btn_cancel（取消按钮）
  @NonNull
  public final TextView btnCancel;

  // 对应布局文件中的 R.id.btn_confirm（确定按钮）
  @NonNull
  public final TextView btnConfirm;

  // 对应布局文件中的 R.id.number_picker_target（数字选择器）
  @NonNull
  public final NumberPicker numberPickerTarget;

  /**
   * Private: bind checks every view for null before reaching here.
   */
  private DialogWaterTargetPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull NumberPicker numberPickerTarget) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.numberPickerTarget = numberPickerTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // 提供了多种 inflate 方法，用于根据 XML 布局文件生成 View Binding 实例
  // inflate 的目的是将布局文件转换为 Java 对象，以便在代码中操作
  @NonNull
  public static DialogWaterTargetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout_ attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  // 方法的第一个参数 inflater 是 LayoutInflater 对象，用于将布局文件转换为 View 对象
  // 作用是根据提供的布局膨胀为视图层次结构
  @NonNull
  public static DialogWaterTargetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // 以 R.layout.dialog_water_target_picker 布局膨胀视图，parent 仅用于确定布局参数，
    // 此处不会附加到 parent 中。
    // 如果 attachToParent 为 true，则随后将膨胀的视图添加到 parent 中。
    View root = inflater.inflate(R.layout.dialog_water_target_picker, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaterTargetPickerBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图 ID
    int id;
    // A break out of this block skips the remaining lookups. It leaves id set to the first view
    // that was not found, which the exception below reports.
    missingId: {
      // 查找对应布局文件中的 R.id.btn_cancel
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // 查找对应布局文件中的 R.id.btn_confirm
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // 查找对应布局文件中的 R.id.number_picker_target
      id = R.id.number_picker_target;
      // The assignment casts to NumberPicker. Another view type under this ID throws
      // ClassCastException rather than the missing-view exception.
      NumberPicker numberPickerTarget = ViewBindings.findChildViewById(rootView, id);
      if (numberPickerTarget == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new DialogWaterTargetPickerBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          numberPickerTarget);
    }
    // Only reached after a break, with id holding the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
