/*
 * Gives typed access to the item_holy_cup_intro_entry layout, whose only bound view is its
 * LinearLayout root. The inflate overloads build the layout and pass its root to bind, and bind
 * only casts it.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galmeto.pinsa.R;

public final class ItemHolyCupIntroEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIntroEntry;

  private ItemHolyCupIntroEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIntroEntry) {
    this.rootView = rootView;
    this.llIntroEntry = llIntroEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHolyCupIntroEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHolyCupIntroEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root, not parent; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_holy_cup_intro_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHolyCupIntroEntryBinding bind(@NonNull View rootView) {
    // The check exists because @NonNull is not enforced at run time. With no children to find, the
    // only other failure is a ClassCastException for a root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llIntroEntry and rootView end up as the same object.
    LinearLayout llIntroEntry = (LinearLayout) rootView;

    return new ItemHolyCupIntroEntryBinding((LinearLayout) rootView, llIntroEntry);
  }
}
