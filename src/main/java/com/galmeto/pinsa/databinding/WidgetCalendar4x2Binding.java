package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 4x2 日历小组件 XML：widget_calendar_4x2.xml。
 */
public final class WidgetCalendar4x2Binding implements ViewBinding {
  /**
   * The same object as flOuterWrapper, so changes through either reference affect one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flCalendarRight;

  /**
   * 最外层容器（即根布局）。
   */
  @NonNull
  public final FrameLayout flOuterWrapper;

  /**
   * 日历网格图片。
   */
  @NonNull
  public final ImageView ivCalendarGrid;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llCalendarContainer;

  @NonNull
  public final LinearLayout llCalendarLeft;

  @NonNull
  public final TextView tvCalendarDay;

  @NonNull
  public final TextView tvCalendarGanzhi;

  @NonNull
  public final TextView tvCalendarLunar;

  @NonNull
  public final TextView tvCalendarYearMonth;

  @NonNull
  public final ImageView vCalendarDivider;

  /**
   * Looked up as a descendant, so it is distinct from the root that flOuterWrapper refers to.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Private: instances exist only through bind, after all twelve children are found.
   */
  private WidgetCalendar4x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flCalendarRight, @NonNull FrameLayout flOuterWrapper,
      @NonNull ImageView ivCalendarGrid, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout llCalendarContainer, @NonNull LinearLayout llCalendarLeft,
      @NonNull TextView tvCalendarDay, @NonNull TextView tvCalendarGanzhi,
      @NonNull TextView tvCalendarLunar, @NonNull TextView tvCalendarYearMonth,
      @NonNull ImageView vCalendarDivider, @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flCalendarRight = flCalendarRight;
    this.flOuterWrapper = flOuterWrapper;
    this.ivCalendarGrid = ivCalendarGrid;
    this.ivWidgetBg = ivWidgetBg;
    this.llCalendarContainer = llCalendarContainer;
    this.llCalendarLeft = llCalendarLeft;
    this.tvCalendarDay = tvCalendarDay;
    this.tvCalendarGanzhi = tvCalendarGanzhi;
    this.tvCalendarLunar = tvCalendarLunar;
    this.tvCalendarYearMonth = tvCalendarYearMonth;
    this.vCalendarDivider = vCalendarDivider;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   */
  @NonNull
  public static WidgetCalendar4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes yield no LayoutParams; the caller must
    // provide them.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @param parent Optional view to be the parent of the generated hierarchy (if <code>attachToParent</code> is true), or else simply an object that provides a set of layout params values for root of the returned hierarchy.
   * @param attachToParent Whether the inflated hierarchy should be attached to the parent parameter. If false, parent is only used to create the correct subclass of layout params for the root view in the XML.
   * @throws NullPointerException if {@code parent} is null and {@code attachToParent} is true.
   */
  @NonNull
  public static WidgetCalendar4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; attaching inside the inflater would
    // return the parent and break bind.
    View root = inflater.inflate(R.layout.widget_calendar_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@link WidgetCalendar4x2Binding} instance.
   *
   * <p><strong>BEWARE:</strong> Even if the resulting {@code ViewBinding} instance is successfully
   * created, it doesn't guarantee that the {@code rootView} can be safely used.
   * The {@code rootView} might be missing some or all views required by the specific implementation,
   * for example when different configuration (e.g. landscape or portal) of the same layout
   * file doesn't contain the same views. Avoid using this method where possible.</p>
   *
   * @param rootView The view to bind the new {@code ViewBinding} instance to.
   * @return A new {@code ViewBinding} instance bound to the {@code rootView}.
   * @throws NullPointerException if any of the required views by the implementing class is null.
   */
  @NonNull
  public static WidgetCalendar4x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // This lookup precedes the root cast. A layout lacking fl_calendar_right reports a missing
      // view even when the root is also of the wrong type.
      id = R.id.fl_calendar_right;
      FrameLayout flCalendarRight = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarRight == null) {
        break missingId;
      }

      // The wrapper is the root itself, taken by cast because child lookups never match the root's
      // id. A non-FrameLayout root throws ClassCastException here.
      FrameLayout flOuterWrapper = (FrameLayout) rootView;

      id = R.id.iv_calendar_grid;
      ImageView ivCalendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarGrid == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_calendar_container;
      LinearLayout llCalendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarContainer == null) {
        break missingId;
      }

      id = R.id.ll_calendar_left;
      LinearLayout llCalendarLeft = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarLeft == null) {
        break missingId;
      }

      id = R.id.tv_calendar_day;
      TextView tvCalendarDay = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDay == null) {
        break missingId;
      }

      id = R.id.tv_calendar_ganzhi;
      TextView tvCalendarGanzhi = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarGanzhi == null) {
        break missingId;
      }

      id = R.id.tv_calendar_lunar;
      TextView tvCalendarLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarLunar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_year_month;
      TextView tvCalendarYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYearMonth == null) {
        break missingId;
      }

      id = R.id.v_calendar_divider;
      // The layout must declare the divider as an ImageView, or a subclass. Any other type fails
      // this assignment with ClassCastException.
      ImageView vCalendarDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCalendarDivider == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      return new WidgetCalendar4x2Binding((FrameLayout) rootView, flCalendarRight, flOuterWrapper,
          ivCalendarGrid, ivWidgetBg, llCalendarContainer, llCalendarLeft, tvCalendarDay,
          tvCalendarGanzhi, tvCalendarLunar, tvCalendarYearMonth, vCalendarDivider, widgetRoot);
    }
    // id still holds the id that failed, so the message names the first absent child in field
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
