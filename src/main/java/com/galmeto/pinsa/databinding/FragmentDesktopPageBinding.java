/*
 * Wraps R.layout.fragment_desktop_page, keeping its LinearLayout root, a FrameLayout header
 * container and a RecyclerView. inflate builds the tree, and bind finds both children by ID before
 * constructing the object. An absent child ends bind with a NullPointerException naming its ID.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 桌面页的视图绑定类。
 *
 * 该类持有 `fragment_desktop_page.xml` 布局中所有视图的引用。
 * 通过这个类，可以在代码中方便地访问和操作这些视图。
 */
public final class FragmentDesktopPageBinding implements ViewBinding {
  /**
   * 布局的根视图。
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 头部容器。
   */
  @NonNull
  public final FrameLayout headerContainer;

  /**
   * Bound from R.id.recyclerView. bind rejects the layout if this view is absent.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDesktopPageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headerContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDesktopPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesktopPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always what the inflater returns. Attaching happens separately and needs
    // a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_desktop_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesktopPageBinding bind(@NonNull View rootView) {
    // 按照声明的顺序查找每个必需的视图。
    int id;
    // If headerContainer is absent, the block exits at once with id set to it, and recyclerView is
    // never looked up.
    missingId: {
      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Both children are present at this point. The root must be a LinearLayout or the cast
      // throws.
      return new FragmentDesktopPageBinding((LinearLayout) rootView, headerContainer, recyclerView);
    }
    // id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
