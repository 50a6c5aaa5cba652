/*
 * Connects the dialog_incense_gallery layout to code: a LinearLayout root holding a RecyclerView
 * gallery and a title. The inflate overloads inflate the layout and hand it to bind. bind also
 * works alone on a view that is already inflated. It resolves both ids before construction, so a
 * binding never holds a missing view.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * DialogIncenseGalleryBinding
 * 香火画廊对话框的 ViewBinding
 */
public final class DialogIncenseGalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * No adapter or layout manager is set here; the caller must attach both before the gallery
     * shows items.
     */
    @NonNull
    public final RecyclerView rvGallery;
    @NonNull
    public final TextView tvTitle;

    private DialogIncenseGalleryBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView rvGallery,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.rvGallery = rvGallery;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIncenseGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent and no attach, and it returns a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIncenseGalleryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, if given, only shapes the layout params; the flag below decides whether the
        // root is added to it.
        View root = inflater.inflate(R.layout.dialog_incense_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIncenseGalleryBinding bind(@NonNull View rootView) {
        // rv_gallery is checked first and then tv_title; if both are absent, the error names
        // rv_gallery.
        int id = R.id.rv_gallery;
        RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
        if (rvGallery != null) {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                // The cast assumes the layout's root is a LinearLayout.
                return new DialogIncenseGalleryBinding(
                        (LinearLayout) rootView,
                        rvGallery,
                        tvTitle
                );
            }
        }

        // Binding fails fast with the failing id's resource name instead of returning a partial
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
