/*
 * Binds three required views of the layout_config_options_countdown layout under a LinearLayout
 * root: an EditText, a RelativeLayout and a TextView. inflate creates the tree and delegates to
 * bind, which resolves each id in turn and throws on the first one not found. The private
 * constructor then stores the results in final fields.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class LayoutConfigOptionsCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCountdownTitle;

  @NonNull
  public final RelativeLayout rlCountdownTimeSetting;

  @NonNull
  public final TextView tvCountdownBtnTime;

  private LayoutConfigOptionsCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCountdownTitle, @NonNull RelativeLayout rlCountdownTimeSetting,
      @NonNull TextView tvCountdownBtnTime) {
    this.rootView = rootView;
    this.etCountdownTitle = etCountdownTitle;
    this.rlCountdownTimeSetting = rlCountdownTimeSetting;
    this.tvCountdownBtnTime = tvCountdownBtnTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is detached and its root layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only drives LayoutParams creation here. attachToRoot is false, so the result is
    // the layout root. Attaching, if asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_config_options_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsCountdownBinding bind(@NonNull View rootView) {
    int id;
    // Failure path: a null lookup breaks out with id still set to that lookup's id. Later lookups
    // are skipped, and the error names that view.
    missingId: {
      id = R.id.et_countdown_title;
      EditText etCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCountdownTitle == null) {
        break missingId;
      }

      id = R.id.rl_countdown_time_setting;
      RelativeLayout rlCountdownTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlCountdownTimeSetting == null) {
        break missingId;
      }

      id = R.id.tv_countdown_btn_time;
      TextView tvCountdownBtnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownBtnTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutConfigOptionsCountdownBinding((LinearLayout) rootView, etCountdownTitle,
          rlCountdownTimeSetting, tvCountdownBtnTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
