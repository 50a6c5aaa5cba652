/*
 * Wraps the dialog_discount layout, whose root is a FrameLayout holding two linear containers and
 * cancel, confirm and price text views. inflate builds the layout and passes its root to bind.
 * bind resolves each required id in turn, and only a complete set produces a binding. The finished
 * binding gives callers typed handles to fill in the price and attach click handling, while
 * getRoot supplies the view to show.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * 折扣对话框 ViewBinding。
 * 根布局：{@link FrameLayout}；内容对应 {@code dialog_discount.xml}。
 */
public final class DialogDiscountBinding implements ViewBinding {
    /**
     * Unlike most dialog bindings in this package, the root here is a FrameLayout, and the cast in
     * bind depends on that.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * ll and llRoot are both LinearLayouts and are told apart only by their ids, ll and ll_root.
     */
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvPrice;

    private DialogDiscountBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout ll,
            @NonNull LinearLayout llRoot,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvPrice
    ) {
        this.rootView = rootView;
        this.ll = ll;
        this.llRoot = llRoot;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvPrice = tvPrice;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDiscountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout is inflated against parent for layout params but never attached by the
        // inflater; the optional addView below does that.
        View root = inflater.inflate(R.layout.dialog_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDiscountBinding bind(@NonNull View rootView) {
        // The lookups stop at the first null, and id then names the view that was missing, in the
        // order ll, ll_root, tv_cancel, tv_confirm, tv_price.
        int id = R.id.ll;
        LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
        if (ll != null) {
            id = R.id.ll_root;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot != null) {
                id = R.id.tv_cancel;
                TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                if (tvCancel != null) {
                    id = R.id.tv_confirm;
                    TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
                    if (tvConfirm != null) {
                        id = R.id.tv_price;
                        TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
                        if (tvPrice != null) {
                            // The cast throws ClassCastException if the layout's root is ever
                            // changed away from a FrameLayout.
                            return new DialogDiscountBinding(
                                    (FrameLayout) rootView,
                                    ll,
                                    llRoot,
                                    tvCancel,
                                    tvConfirm,
                                    tvPrice
                            );
                        }
                    }
                }
            }
        }

        // Missing views surface here as an unchecked exception when binding, never as null fields
        // later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
