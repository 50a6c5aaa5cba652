/*
 * Binds the dialog_holy_cup_intro layout: a LinearLayout root with an understand button, a close
 * icon, a title and a description text. A caller gets an instance from an inflate overload, which
 * inflates and delegates to bind, or from bind on an existing view. bind checks the four required
 * ids in a fixed order and builds the binding only when every view is present. The resulting
 * fields let the caller set the intro text and wire the two dismiss controls.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * DialogHolyCupIntroBinding - 圣杯功能介绍对话框视图绑定类
 * 
 * 内容布局：dialog_holy_cup_intro.xml
 */
public final class DialogHolyCupIntroBinding implements ViewBinding {

    /**
     * The root is a LinearLayout, the type that bind casts the passed view to.
     */
    @NonNull
    private final LinearLayout rootView;

    /** 确认按钮 */
    @NonNull
    public final AppCompatButton btnUnderstand;

    /** 关闭按钮 */
    @NonNull
    public final ImageView ivDialogClose;

    /** 对话框标题 */
    @NonNull
    public final TextView tvDialogTitle;

    /** 介绍描述文本 */
    @NonNull
    public final TextView tvIntroDescription;

    private DialogHolyCupIntroBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnUnderstand,
            @NonNull ImageView ivDialogClose,
            @NonNull TextView tvDialogTitle,
            @NonNull TextView tvIntroDescription
    ) {
        this.rootView = rootView;
        this.btnUnderstand = btnUnderstand;
        this.ivDialogClose = ivDialogClose;
        this.tvDialogTitle = tvDialogTitle;
        this.tvIntroDescription = tvIntroDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This overload supplies a null parent and false, so the returned root is detached and has no
     * parent layout params.
     */
    @NonNull
    public static DialogHolyCupIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHolyCupIntroBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attachToRoot false makes sure the returned view is the layout's own root
        // even when a parent is given.
        View root = inflater.inflate(R.layout.dialog_holy_cup_intro, parent, false);
        if (attachToParent) {
            // When attachToParent is true, a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHolyCupIntroBinding bind(@NonNull View rootView) {
        // The order of checks is btn_understand, iv_dialog_close, tv_dialog_title,
        // tv_intro_description; id keeps the current one, so only the first missing view is
        // reported.
        int id = R.id.btn_understand;
        AppCompatButton btnUnderstand = ViewBindings.findChildViewById(rootView, id);
        if (btnUnderstand != null) {
            id = R.id.iv_dialog_close;
            ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogClose != null) {
                id = R.id.tv_dialog_title;
                TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvDialogTitle != null) {
                    id = R.id.tv_intro_description;
                    TextView tvIntroDescription = ViewBindings.findChildViewById(rootView, id);
                    if (tvIntroDescription != null) {
                        // This is reached only after all four lookups succeed, which is why every
                        // field can be marked NonNull.
                        return new DialogHolyCupIntroBinding(
                                (LinearLayout) rootView,
                                btnUnderstand,
                                ivDialogClose,
                                tvDialogTitle,
                                tvIntroDescription
                        );
                    }
                }
            }
        }

        // The resource name turns the failing id into readable text for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
