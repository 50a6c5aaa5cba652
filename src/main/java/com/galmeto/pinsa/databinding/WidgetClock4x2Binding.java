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
 * 4x2 时钟小组件 XML：widget_clock_4x2.xml。
 */
public final class WidgetClock4x2Binding implements ViewBinding {
  /**
   * The same object as widgetRoot; both references point at the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWorkerCharacter;

  @NonNull
  public final TextView tvClockCountdown;

  @NonNull
  public final TextView tvClockTitle;

  /**
   * This is the root itself, not a descendant, unlike the 2x2 clock where widget_root is a nested
   * view.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  /**
   * Private: instances come only from bind, after the three children are found.
   */
  private WidgetClock4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWorkerCharacter, @NonNull TextView tvClockCountdown,
      @NonNull TextView tvClockTitle, @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.ivWorkerCharacter = ivWorkerCharacter;
    this.tvClockCountdown = tvClockCountdown;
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
  public static WidgetClock4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes produce no LayoutParams; the caller must set
    // them.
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
  public static WidgetClock4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.widget_clock_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@code View} to a new {@link WidgetClock4x2Binding} instance.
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
  public static WidgetClock4x2Binding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // Only countdown, title and character are required. This binding has no tvClockTime, so code
    // written against the 2x2 clock binding cannot use it here.
    missingId: {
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

      id = R.id.tv_clock_title;
      TextView tvClockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClockTitle == null) {
        break missingId;
      }

      // widgetRoot is the root, taken by cast because child lookups never match the root's own id.
      // A non-RelativeLayout root throws ClassCastException.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetClock4x2Binding((RelativeLayout) rootView, ivWorkerCharacter, tvClockCountdown,
          tvClockTitle, widgetRoot);
    }
    // id holds the first child id that was not found, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
