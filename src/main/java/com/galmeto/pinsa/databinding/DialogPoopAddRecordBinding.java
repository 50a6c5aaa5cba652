/*
 * Binds the dialog_poop_add_record layout: a confirm text, an add icon, a title and a supplement
 * count text under a LinearLayout root. Both inflate overloads inflate the layout and then defer
 * to bind. bind looks up the four children in order and refuses to build a partial binding. The
 * count and title fields are text views the caller updates; this class sets no values.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * DialogPoopAddRecordBinding
 * 添加记录对话框的 ViewBinding
 */
public final class DialogPoopAddRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirmAdd;
    /**
     * btnDialogAdd is typed as an ImageView, so only ImageView and View methods are available on
     * it without a cast.
     */
    @NonNull
    public final ImageView btnDialogAdd;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvSupplementCount;

    private DialogPoopAddRecordBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnConfirmAdd,
            @NonNull ImageView btnDialogAdd,
            @NonNull TextView tvDialogTitle,
            @NonNull TextView tvSupplementCount
    ) {
        this.rootView = rootView;
        this.btnConfirmAdd = btnConfirmAdd;
        this.btnDialogAdd = btnDialogAdd;
        this.tvDialogTitle = tvDialogTitle;
        this.tvSupplementCount = tvSupplementCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPoopAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, and returns an unattached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPoopAddRecordBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false here, and the optional addView below attaches the root, so the
        // bound view is always the layout root.
        View root = inflater.inflate(R.layout.dialog_poop_add_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPoopAddRecordBinding bind(@NonNull View rootView) {
        // Order of checks: btn_confirm_add, btn_dialog_add, tv_dialog_title, tv_supplement_count;
        // id tracks the current one so the message names the first gap.
        int id = R.id.btn_confirm_add;
        TextView btnConfirmAdd = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirmAdd != null) {
            id = R.id.btn_dialog_add;
            ImageView btnDialogAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnDialogAdd != null) {
                id = R.id.tv_dialog_title;
                TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
                if (tvDialogTitle != null) {
                    id = R.id.tv_supplement_count;
                    TextView tvSupplementCount = ViewBindings.findChildViewById(rootView, id);
                    if (tvSupplementCount != null) {
                        // Reached only when all four views exist, so the constructor never
                        // receives null.
                        return new DialogPoopAddRecordBinding(
                                (LinearLayout) rootView,
                                btnConfirmAdd,
                                btnDialogAdd,
                                tvDialogTitle,
                                tvSupplementCount
                        );
                    }
                }
            }
        }

        // The missing id is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
