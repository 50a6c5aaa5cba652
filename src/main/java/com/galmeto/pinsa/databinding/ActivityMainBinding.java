/*
 * Binds the main layout's views, a container, a bottom bar, three tab frames and three icons, to
 * final fields. inflate builds R.layout.activity_main and calls bind, which checks the ids one
 * after another and throws on the first absent one, naming it; otherwise the private constructor
 * stores all of them. The root field is the top FrameLayout itself, identical to what getRoot
 * returns.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final FrameLayout flContainer;
    
    @NonNull
    public final ImageView ivIcon1;
    
    @NonNull
    public final ImageView ivIcon2;
    
    @NonNull
    public final ImageView ivIcon3;
    
    @NonNull
    public final LinearLayout llBottom;
    
    /**
     * Filled by casting the argument of bind, not by an id lookup, so it always equals rootView.
     */
    @NonNull
    public final FrameLayout root;
    
    /**
     * tab1, tab2 and tab3 are separate lookups of tab_1, tab_2 and tab_3, each of which must be a
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout tab1;
    
    @NonNull
    public final FrameLayout tab2;
    
    @NonNull
    public final FrameLayout tab3;
    
    private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
            @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
            @NonNull ImageView ivIcon3, @NonNull LinearLayout llBottom,
            @NonNull FrameLayout root, @NonNull FrameLayout tab1,
            @NonNull FrameLayout tab2, @NonNull FrameLayout tab3) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.llBottom = llBottom;
        this.root = root;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tab3 = tab3;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no container LayoutParams.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the layout's own root even when a parent is given;
        // the parent then only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A non-null parent is needed when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Order matters only for the report: id always holds the last id tried, so if fl_container
        // and iv_icon_1 are found but iv_icon_2 is not, the message names iv_icon_2.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_icon_1;
            ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon1 == null) {
                break missingId;
            }

            id = R.id.iv_icon_2;
            ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_icon_3;
            ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon3 == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            // A cast of the argument, so it cannot trigger the break; a root that is not a
            // FrameLayout throws ClassCastException instead.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.tab_1;
            FrameLayout tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.tab_2;
            FrameLayout tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.tab_3;
            FrameLayout tab3 = ViewBindings.findChildViewById(rootView, id);
            if (tab3 == null) {
                break missingId;
            }

            // rootView is passed for both rootView and root, giving two fields for one
            // FrameLayout.
            return new ActivityMainBinding((FrameLayout) rootView, flContainer, ivIcon1, ivIcon2,
                    ivIcon3, llBottom, root, tab1, tab2, tab3);
        }
        // Reached only after a break; getResourceName renders the id as, for instance,
        // com.galmeto.pinsa:id/iv_icon_2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
