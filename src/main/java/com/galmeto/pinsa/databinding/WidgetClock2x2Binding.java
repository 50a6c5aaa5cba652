package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 2x2 时钟小组件 XML：widget_clock_2x2.xml。
 */
public final class WidgetClock2x2Binding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, and getRoot narrows its return type to match. Callers can
   * use RelativeLayout methods without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWorkerCharacter;

  @NonNull
  public final TextView tvClockCountdown;

  @NonNull
  public final TextView tvClockTime;

  @NonNull
  public final TextView tvClockTitle;

  /**
   * Found as a descendant, so it is a different view from the root despite its name.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  /**
   * Private: only bind creates instances, once all five children are found, so no field is ever
   * null.
   */
  private WidgetClock2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWorkerCharacter, @NonNull TextView tvClockCountdown,
      @NonNull TextView tvClockTime, @NonNull TextView tvClockTitle,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivWorkerCharacter = ivWorkerCharacter;
    this.tvClockCountdown = tvClockCountdown;
    this.tvClockTime = tvClockTime;
    this.tvClockTitle = tvClockTitle;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   */
  @NonNull
  public static WidgetClock2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes yield no LayoutParams, so the caller sets
    // them when attaching.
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
  public static WidgetClock2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, which bind requires, rather than
    // the parent.
    View root = inflater.inflate(R.layout.widget_clock_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@link WidgetClock2x2Binding} instance.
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
  public static WidgetClock2x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent child. Only that child's id
      // reaches the error message.
      id = R.id.iv_worker_character;
      ImageView ivWorkerCharacter = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkerCharacter == null) {
        break missingId;
      }

      id = R.id.tv_clock_countdown;
      TextView tvClockCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvClockCountdown == null) {
        break missingId;
      }

      id = R.id.tv_clock_time;
      TextView tvClockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClockTime == null) {
        break missingId;
      }

      id = R.id.tv_clock_title;
      TextView tvClockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClockTitle == null) {
        break missingId;
      }

      id = R.id.widget_root;
      RelativeLayout widgetRoot = ViewBindings.findChildViewById(rootView, id);
      if (widgetRoot == null) {
        break missingId;
      }

      // The root cast comes last. A root that is not a RelativeLayout throws ClassCastException
      // only after every child has been found.
      return new WidgetClock2x2Binding((RelativeLayout) rootView, ivWorkerCharacter,
          tvClockCountdown, tvClockTime, tvClockTitle, widgetRoot);
    }
    // The resource name of the first absent child goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
