/*
 * Maps the login layout's views onto final fields of one object. inflate creates
 * R.layout.activity_login and passes it to bind, which finds each required id in turn and throws a
 * NullPointerException naming the first missing one; if all are present the private constructor
 * stores them. flRoot is not searched for but is the root FrameLayout itself, the same view
 * getRoot returns.
 */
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

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final ImageView btnBack;
    
    @NonNull
    public final FrameLayout flRoot;
    
    @NonNull
    public final ImageView ivLogo;
    
    @NonNull
    public final LinearLayout llWechatLogin;
    
    @NonNull
    public final TextView tvAgreement;
    
    @NonNull
    public final TextView tvAppName;
    
    @NonNull
    public final TextView tvTouristLogin;
    
    @NonNull
    public final TextView tvWechatLogin;
    
    /**
     * Private; bind is its only caller, and it passes the root view in both the rootView and
     * flRoot positions.
     */
    private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull FrameLayout flRoot, @NonNull ImageView ivLogo,
            @NonNull LinearLayout llWechatLogin, @NonNull TextView tvAgreement,
            @NonNull TextView tvAppName, @NonNull TextView tvTouristLogin,
            @NonNull TextView tvWechatLogin) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.flRoot = flRoot;
        this.ivLogo = ivLogo;
        this.llWechatLogin = llWechatLogin;
        this.tvAgreement = tvAgreement;
        this.tvAppName = tvAppName;
        this.tvTouristLogin = tvTouristLogin;
        this.tvWechatLogin = tvWechatLogin;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the inflated root is returned unattached and without container LayoutParams.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent;
        // attaching, if asked, is done next and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a FrameLayout holding every listed id; the result is never partly filled, since any
     * absence throws before construction.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so the break leaves it holding the view that
        // failed; with btnBack and ivLogo present but llWechatLogin absent, id ends as
        // R.id.llWechatLogin.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            // A cast, not a lookup: it cannot break out, but a root of another type throws
            // ClassCastException here.
            FrameLayout flRoot = (FrameLayout) rootView;

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.llWechatLogin;
            LinearLayout llWechatLogin = ViewBindings.findChildViewById(rootView, id);
            if (llWechatLogin == null) {
                break missingId;
            }

            id = R.id.tvAgreement;
            TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tvAppName;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tvTouristLogin;
            TextView tvTouristLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvTouristLogin == null) {
                break missingId;
            }

            id = R.id.tvWechatLogin;
            TextView tvWechatLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatLogin == null) {
                break missingId;
            }

            return new ActivityLoginBinding((FrameLayout) rootView, btnBack, flRoot, ivLogo,
                    llWechatLogin, tvAgreement, tvAppName, tvTouristLogin, tvWechatLogin);
        }
        // Only reached by a break; the numeric id becomes a readable name such as
        // com.galmeto.pinsa:id/llWechatLogin for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
