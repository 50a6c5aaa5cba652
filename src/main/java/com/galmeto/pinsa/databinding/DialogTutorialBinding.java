/*
 * Holds the views of the dialog_tutorial layout: a FrameLayout root containing a root card, an
 * image card with a teaching image, a close icon, a confirm button, a title and a subtitle. The
 * caller obtains the binding through an inflate overload or through bind on an already inflated
 * view. bind resolves seven ids in sequence and builds the binding only when every one is found,
 * so all public fields are non-null afterwards. The caller then sets the image and texts and
 * connects the close and confirm controls, and getRoot gives the view to show.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * Final and built only through the static factories, because the constructor is private.
 */
public final class DialogTutorialBinding implements ViewBinding {
    /**
     * The root is a FrameLayout, matching the cast in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnConfirm;
    /**
     * cardImageContainer and cardRoot are both CardViews, told apart only by their ids.
     */
    @NonNull
    public final CardView cardImageContainer;
    @NonNull
    public final CardView cardRoot;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivTeach;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    private DialogTutorialBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatButton btnConfirm,
            @NonNull CardView cardImageContainer,
            @NonNull CardView cardRoot,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivTeach,
            @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cardImageContainer = cardImageContainer;
        this.cardRoot = cardRoot;
        this.ivClose = ivClose;
        this.ivTeach = ivTeach;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, which leaves the root free to be set as dialog
        // content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTutorialBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so parent only shapes layout params and the returned view is
        // always the layout root.
        View root = inflater.inflate(R.layout.dialog_tutorial, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTutorialBinding bind(@NonNull View rootView) {
        // The seven lookups go btn_confirm, card_image_container, card_root, iv_close, iv_teach,
        // tv_subtitle, tv_title; if card_root is absent, id stays card_root and the later views
        // are not checked.
        int id = R.id.btn_confirm;
        AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            id = R.id.card_image_container;
            CardView cardImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardImageContainer != null) {
                id = R.id.card_root;
                CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
                if (cardRoot != null) {
                    id = R.id.iv_close;
                    ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
                    if (ivClose != null) {
                        id = R.id.iv_teach;
                        ImageView ivTeach = ViewBindings.findChildViewById(rootView, id);
                        if (ivTeach != null) {
                            id = R.id.tv_subtitle;
                            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvSubtitle != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    // The root cast assumes a FrameLayout, and a different root
                                    // type throws ClassCastException.
                                    return new DialogTutorialBinding(
                                            (FrameLayout) rootView,
                                            btnConfirm,
                                            cardImageContainer,
                                            cardRoot,
                                            ivClose,
                                            ivTeach,
                                            tvSubtitle,
                                            tvTitle
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the failing id into its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views stop binding with an unchecked exception, never a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
