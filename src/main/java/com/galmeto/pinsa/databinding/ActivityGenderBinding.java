/*
 * Gathers the views of the gender-selection layout into one object of final fields. inflate builds
 * R.layout.activity_gender and hands the tree to bind, which resolves each required id in order
 * and stops at the first one absent, reporting it by resource name; only a full set reaches the
 * private constructor. The top FrameLayout is kept twice, as rootView for getRoot and as the
 * public flRoot.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

public final class ActivityGenderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final ImageView btnBack;
    
    /**
     * Declared as a TextView, so bind requires the btnNext element to be a TextView or a subclass;
     * any other type fails with ClassCastException.
     */
    @NonNull
    public final TextView btnNext;
    
    @NonNull
    public final RelativeLayout cardFemale;
    
    @NonNull
    public final RelativeLayout cardMale;
    
    /**
     * Never looked up by id: bind fills it from the root view itself, so it is the same
     * FrameLayout that getRoot returns.
     */
    @NonNull
    public final FrameLayout flRoot;
    
    @NonNull
    public final ImageView ivFemaleChar;
    
    @NonNull
    public final ImageView ivFemaleRadio;
    
    @NonNull
    public final ImageView ivGenderIcon;
    
    @NonNull
    public final ImageView ivMaleChar;
    
    @NonNull
    public final ImageView ivMaleRadio;
    
    @NonNull
    public final RelativeLayout rlTopBar;
    
    /**
     * Only bind calls this, after confirming every view exists, so none of the stored references
     * is null.
     */
    private ActivityGenderBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
            @NonNull TextView btnNext, @NonNull RelativeLayout cardFemale,
            @NonNull RelativeLayout cardMale, @NonNull FrameLayout flRoot,
            @NonNull ImageView ivFemaleChar, @NonNull ImageView ivFemaleRadio,
            @NonNull ImageView ivGenderIcon, @NonNull ImageView ivMaleChar,
            @NonNull ImageView ivMaleRadio, @NonNull RelativeLayout rlTopBar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.cardFemale = cardFemale;
        this.cardMale = cardMale;
        this.flRoot = flRoot;
        this.ivFemaleChar = ivFemaleChar;
        this.ivFemaleRadio = ivFemaleRadio;
        this.ivGenderIcon = ivGenderIcon;
        this.ivMaleChar = ivMaleChar;
        this.ivMaleRadio = ivMaleRadio;
        this.rlTopBar = rlTopBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root detached and without container LayoutParams.
     */
    @NonNull
    public static ActivityGenderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGenderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; with attachToRoot false inflate returns the
        // layout root instead of the parent, so bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.activity_gender, parent, false);
        // attachToParent true with a null parent throws from addView, so callers must supply a
        // parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGenderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookups run in a fixed order, with id reassigned before each, so the error always names
        // the earliest absent view; if btnBack exists but btnNext does not, the message names
        // btnNext and the rest are skipped.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.cardFemale;
            RelativeLayout cardFemale = ViewBindings.findChildViewById(rootView, id);
            if (cardFemale == null) {
                break missingId;
            }

            id = R.id.cardMale;
            RelativeLayout cardMale = ViewBindings.findChildViewById(rootView, id);
            if (cardMale == null) {
                break missingId;
            }

            // Cast rather than looked up, so a root that is not a FrameLayout throws
            // ClassCastException here instead of breaking out.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.ivFemaleChar;
            ImageView ivFemaleChar = ViewBindings.findChildViewById(rootView, id);
            if (ivFemaleChar == null) {
                break missingId;
            }

            id = R.id.ivFemaleRadio;
            ImageView ivFemaleRadio = ViewBindings.findChildViewById(rootView, id);
            if (ivFemaleRadio == null) {
                break missingId;
            }

            id = R.id.ivGenderIcon;
            ImageView ivGenderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGenderIcon == null) {
                break missingId;
            }

            id = R.id.ivMaleChar;
            ImageView ivMaleChar = ViewBindings.findChildViewById(rootView, id);
            if (ivMaleChar == null) {
                break missingId;
            }

            id = R.id.ivMaleRadio;
            ImageView ivMaleRadio = ViewBindings.findChildViewById(rootView, id);
            if (ivMaleRadio == null) {
                break missingId;
            }

            id = R.id.rlTopBar;
            RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlTopBar == null) {
                break missingId;
            }

            // The local root is passed in the flRoot position, so flRoot and rootView refer to the
            // same view.
            return new ActivityGenderBinding((FrameLayout) rootView, btnBack, btnNext, cardFemale,
                    cardMale, root, ivFemaleChar, ivFemaleRadio, ivGenderIcon, ivMaleChar,
                    ivMaleRadio, rlTopBar);
        }
        // getResourceName yields a full name such as com.galmeto.pinsa:id/btnNext, which is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
