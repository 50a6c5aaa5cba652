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
 * 2x2 日历小组件 XML：widget_calendar_2x2.xml。
 */
public final class WidgetCalendar2x2Binding implements ViewBinding {
  /**
   * The same object as flOuterWrapper; getRoot and the wrapper field return one view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 最外层容器（即根布局）。
   */
  @NonNull
  public final FrameLayout flOuterWrapper;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout llCalendarContent;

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
   * Found as a descendant, so it is a different view from the root despite its name.
   */
  @NonNull
  public final FrameLayout widgetRoot;

  /**
   * Private: only bind builds instances, and only after every child is found, so no field is ever
   * null.
   */
  private WidgetCalendar2x2Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flOuterWrapper, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout llCalendarContent, @NonNull TextView tvCalendarDay,
      @NonNull TextView tvCalendarGanzhi, @NonNull TextView tvCalendarLunar,
      @NonNull TextView tvCalendarYearMonth, @NonNull ImageView vCalendarDivider,
      @NonNull FrameLayout widgetRoot) {
    this.rootView = rootView;
    this.flOuterWrapper = flOuterWrapper;
    this.ivWidgetBg = ivWidgetBg;
    this.llCalendarContent = llCalendarContent;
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
  public static WidgetCalendar2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes yield no LayoutParams, so the caller sets
    // them when adding the view.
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
  public static WidgetCalendar2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than the parent, which is
    // what bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_calendar_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@link WidgetCalendar2x2Binding} instance.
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
  public static WidgetCalendar2x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast runs before any child lookup. A root that is not a FrameLayout fails with
      // ClassCastException before any child is checked. No id is set here, and every break below
      // follows an id assignment, so id is always set when the name is looked up.
      FrameLayout flOuterWrapper = (FrameLayout) rootView;

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.ll_calendar_content;
      LinearLayout llCalendarContent = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarContent == null) {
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
      // The divider must be an ImageView, or a subclass, in the layout. Any other view type fails
      // this assignment with ClassCastException rather than the missing-view error.
      ImageView vCalendarDivider = ViewBindings.findChildViewById(rootView, id);
      if (vCalendarDivider == null) {
        break missingId;
      }

      id = R.id.widget_root;
      FrameLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      return new WidgetCalendar2x2Binding((FrameLayout) rootView, flOuterWrapper, ivWidgetBg,
          llCalendarContent, tvCalendarDay, tvCalendarGanzhi, tvCalendarLunar, tvCalendarYearMonth,
          vCalendarDivider, widgetRoot);
    }
    // Only the first absent child in lookup order is reported, even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
