/*
 * Binds the layout_config_options_muyu view tree and exposes eleven child views as final fields:
 * four sound entries, four style entries, a text input and the two containers that hold the
 * entries. Callers get an instance from either inflate overload or from bind on a view they
 * already have. Each path ends in bind, which resolves every id in a fixed order and either builds
 * the binding with all fields set or throws naming the first id it could not resolve. The class
 * sets no listeners or values on these views; callers do that through the public fields.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/** Layout for selecting Muyu styles, sounds and Merit text */
public final class LayoutConfigOptionsMuyuBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type; any other root type fails
   * with a ClassCastException inside bind.
   */
  @NonNull private final LinearLayout rootView;

  /**
   * Despite the btn prefix, the four sound entries are plain TextViews, so any click handling must
   * be attached by callers.
   */
  @NonNull public final TextView btnSoundClassic;

  @NonNull public final TextView btnSoundCrisp;

  @NonNull public final TextView btnSoundDeep;

  @NonNull public final TextView btnSoundEthereal;

  /**
   * The four style entries are FrameLayouts, so whatever they show lives in child views that this
   * binding does not reference.
   */
  @NonNull public final FrameLayout btnStyle1;

  @NonNull public final FrameLayout btnStyle2;

  @NonNull public final FrameLayout btnStyle3;

  @NonNull public final FrameLayout btnStyle4;

  @NonNull public final EditText etMeritText;

  /**
   * The two containers are bound alongside their own children, so a field for a container and a
   * field for one of its children point into the same tree.
   */
  @NonNull public final LinearLayout llMuyuSounds;

  @NonNull public final LinearLayout llMuyuStyles;

  private LayoutConfigOptionsMuyuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSoundClassic, @NonNull TextView btnSoundCrisp,
      @NonNull TextView btnSoundDeep, @NonNull TextView btnSoundEthereal,
      @NonNull FrameLayout btnStyle1, @NonNull FrameLayout btnStyle2,
      @NonNull FrameLayout btnStyle3, @NonNull FrameLayout btnStyle4, @NonNull EditText etMeritText,
      @NonNull LinearLayout llMuyuSounds, @NonNull LinearLayout llMuyuStyles) {
    this.rootView = rootView;
    this.btnSoundClassic = btnSoundClassic;
    this.btnSoundCrisp = btnSoundCrisp;
    this.btnSoundDeep = btnSoundDeep;
    this.btnSoundEthereal = btnSoundEthereal;
    this.btnStyle1 = btnStyle1;
    this.btnStyle2 = btnStyle2;
    this.btnStyle3 = btnStyle3;
    this.btnStyle4 = btnStyle4;
    this.etMeritText = etMeritText;
    this.llMuyuSounds = llMuyuSounds;
    this.llMuyuStyles = llMuyuStyles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type narrows ViewBinding's View to LinearLayout, so callers get the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static LayoutConfigOptionsMuyuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfigOptionsMuyuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params without attaching twice; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_config_options_muyu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfigOptionsMuyuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in this order and stop at the first miss. Example: if btn_style_3 is absent,
      // the first six lookups succeed, the seventh breaks out with id equal to R.id.btn_style_3,
      // and that name appears in the exception.
      id = R.id.btn_sound_classic;
      TextView btnSoundClassic = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundClassic == null) {
        break missingId;
      }

      id = R.id.btn_sound_crisp;
      TextView btnSoundCrisp = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundCrisp == null) {
        break missingId;
      }

      id = R.id.btn_sound_deep;
      TextView btnSoundDeep = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundDeep == null) {
        break missingId;
      }

      id = R.id.btn_sound_ethereal;
      TextView btnSoundEthereal = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundEthereal == null) {
        break missingId;
      }

      id = R.id.btn_style_1;
      FrameLayout btnStyle1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle1 == null) {
        break missingId;
      }

      id = R.id.btn_style_2;
      FrameLayout btnStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle2 == null) {
        break missingId;
      }

      id = R.id.btn_style_3;
      FrameLayout btnStyle3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle3 == null) {
        break missingId;
      }

      id = R.id.btn_style_4;
      FrameLayout btnStyle4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStyle4 == null) {
        break missingId;
      }

      id = R.id.et_merit_text;
      EditText etMeritText = ViewBindings.findChildViewById(rootView, id);
      if (etMeritText == null) {
        break missingId;
      }

      id = R.id.ll_muyu_sounds;
      LinearLayout llMuyuSounds = ViewBindings.findChildViewById(rootView, id);
      if (llMuyuSounds == null) {
        break missingId;
      }

      id = R.id.ll_muyu_styles;
      LinearLayout llMuyuStyles = ViewBindings.findChildViewById(rootView, id);
      if (llMuyuStyles == null) {
        break missingId;
      }

      return new LayoutConfigOptionsMuyuBinding((LinearLayout) rootView, btnSoundClassic,
          btnSoundCrisp, btnSoundDeep, btnSoundEthereal, btnStyle1, btnStyle2, btnStyle3, btnStyle4,
          etMeritText, llMuyuSounds, llMuyuStyles);
    }
    // getResourceName turns the failing int id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
