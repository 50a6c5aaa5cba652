/*
 * Holds typed references to every view of the widget configuration layout so callers can reach
 * them without repeated id lookups. Construction goes one way: an inflate overload turns
 * R.layout.activity_base_widget_config into a view tree, bind resolves each required id in a fixed
 * order, and only when all of them resolve does the private constructor store them in final
 * fields. One absent view aborts the whole bind with a NullPointerException naming that id, so no
 * half-filled instance is ever returned. getRoot hands back the top LinearLayout, which is also
 * exposed as the public root field.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout; all
 * fields are final and set once in the constructor.
 */
public final class ActivityBaseWidgetConfigBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind casts the view it receives to LinearLayout, so a layout whose
     * top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnPaletteAlbum;

    @NonNull
    public final LinearLayout btnPaletteGallery;

    @NonNull
    public final FrameLayout btnPaletteNone;

    @NonNull
    public final AppCompatButton btnSaveAndAdd;

    @NonNull
    public final CardView cardPreview;

    @NonNull
    public final FrameLayout flPreviewContent;

    @NonNull
    public final FrameLayout flPreviewWrapper;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivPreviewCustomBg;

    @NonNull
    public final LinearLayout llAlphaSection;

    @NonNull
    public final LinearLayout llBgSection;

    @NonNull
    public final LinearLayout llColorSwatches;

    @NonNull
    public final LinearLayout llCustomOptions;

    @NonNull
    public final LinearLayout llPaletteContainer;

    @NonNull
    public final NestedScrollView nsvSettings;

    @NonNull
    public final RelativeLayout rlNavBar;

    /**
     * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so
     * it can never be missing.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SeekBar sbAlpha;

    @NonNull
    public final TextView tvAlphaLabel;

    @NonNull
    public final TextView tvAlphaValue;

    @NonNull
    public final TextView tvBgTitle;

    @NonNull
    public final TextView tvHeaderRight;

    @NonNull
    public final TextView tvHeaderTitle;

    @NonNull
    public final TextView tvPreviewHint;

    /**
     * Declared as plain View, so whatever element carries view_preview_color_bg is accepted
     * without a narrower cast.
     */
    @NonNull
    public final View viewPreviewColorBg;

    /**
     * Private so that bind is the only way to obtain an instance, which keeps the guarantee that
     * every argument was found and is non-null.
     */
    private ActivityBaseWidgetConfigBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnPaletteAlbum, @NonNull LinearLayout btnPaletteGallery,
            @NonNull FrameLayout btnPaletteNone, @NonNull AppCompatButton btnSaveAndAdd,
            @NonNull CardView cardPreview, @NonNull FrameLayout flPreviewContent,
            @NonNull FrameLayout flPreviewWrapper, @NonNull ImageView ivBack,
            @NonNull ImageView ivPreviewCustomBg, @NonNull LinearLayout llAlphaSection,
            @NonNull LinearLayout llBgSection, @NonNull LinearLayout llColorSwatches,
            @NonNull LinearLayout llCustomOptions, @NonNull LinearLayout llPaletteContainer,
            @NonNull NestedScrollView nsvSettings, @NonNull RelativeLayout rlNavBar,
            @NonNull LinearLayout root, @NonNull SeekBar sbAlpha, @NonNull TextView tvAlphaLabel,
            @NonNull TextView tvAlphaValue, @NonNull TextView tvBgTitle,
            @NonNull TextView tvHeaderRight, @NonNull TextView tvHeaderTitle,
            @NonNull TextView tvPreviewHint, @NonNull View viewPreviewColorBg) {
        this.rootView = rootView;
        this.btnPaletteAlbum = btnPaletteAlbum;
        this.btnPaletteGallery = btnPaletteGallery;
        this.btnPaletteNone = btnPaletteNone;
        this.btnSaveAndAdd = btnSaveAndAdd;
        this.cardPreview = cardPreview;
        this.flPreviewContent = flPreviewContent;
        this.flPreviewWrapper = flPreviewWrapper;
        this.ivBack = ivBack;
        this.ivPreviewCustomBg = ivPreviewCustomBg;
        this.llAlphaSection = llAlphaSection;
        this.llBgSection = llBgSection;
        this.llColorSwatches = llColorSwatches;
        this.llCustomOptions = llCustomOptions;
        this.llPaletteContainer = llPaletteContainer;
        this.nsvSettings = nsvSettings;
        this.rlNavBar = rlNavBar;
        this.root = root;
        this.sbAlpha = sbAlpha;
        this.tvAlphaLabel = tvAlphaLabel;
        this.tvAlphaValue = tvAlphaValue;
        this.tvBgTitle = tvBgTitle;
        this.tvHeaderRight = tvHeaderRight;
        this.tvHeaderTitle = tvHeaderTitle;
        this.tvPreviewHint = tvPreviewHint;
        this.viewPreviewColorBg = viewPreviewColorBg;
    }

    /**
     * Returns the LinearLayout that bind received, identical to the root field.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the root gets no LayoutParams from a container and is left
     * unattached.
     */
    @NonNull
    public static ActivityBaseWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when the caller asks to attach, so the parent is only
     * used to build matching LayoutParams and inflate returns the layout root itself; attaching is
     * then done by hand before bind runs. A true attachToParent needs a non-null parent, because
     * addView is called on it directly.
     */
    @NonNull
    public static ActivityBaseWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_widget_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a view is missing the exception comes only once the
        // root already sits in the parent.
        return bind(root);
    }

    /**
     * Also usable on a view tree inflated elsewhere, as long as its top element is a LinearLayout
     * containing every id listed below.
     */
    @NonNull
    public static ActivityBaseWidgetConfigBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null the break
        // leaves id pointing at exactly that view. For example, if btn_palette_album is found but
        // btn_palette_gallery is not, the block exits with id equal to R.id.btn_palette_gallery
        // and the later lookups never run.
        missingId: {
            id = R.id.btn_palette_album;
            // The lookup's result type is inferred from the local, so a view that exists under
            // this id but is not a LinearLayout raises ClassCastException here instead of
            // producing a null.
            LinearLayout btnPaletteAlbum = ViewBindings.findChildViewById(rootView, id);
            if (btnPaletteAlbum == null) {
                break missingId;
            }

            id = R.id.btn_palette_gallery;
            LinearLayout btnPaletteGallery = ViewBindings.findChildViewById(rootView, id);
            if (btnPaletteGallery == null) {
                break missingId;
            }

            id = R.id.btn_palette_none;
            FrameLayout btnPaletteNone = ViewBindings.findChildViewById(rootView, id);
            if (btnPaletteNone == null) {
                break missingId;
            }

            id = R.id.btn_save_and_add;
            AppCompatButton btnSaveAndAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveAndAdd == null) {
                break missingId;
            }

            id = R.id.card_preview;
            CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
            if (cardPreview == null) {
                break missingId;
            }

            id = R.id.fl_preview_content;
            FrameLayout flPreviewContent = ViewBindings.findChildViewById(rootView, id);
            if (flPreviewContent == null) {
                break missingId;
            }

            id = R.id.fl_preview_wrapper;
            FrameLayout flPreviewWrapper = ViewBindings.findChildViewById(rootView, id);
            if (flPreviewWrapper == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_preview_custom_bg;
            ImageView ivPreviewCustomBg = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewCustomBg == null) {
                break missingId;
            }

            id = R.id.ll_alpha_section;
            LinearLayout llAlphaSection = ViewBindings.findChildViewById(rootView, id);
            if (llAlphaSection == null) {
                break missingId;
            }

            id = R.id.ll_bg_section;
            LinearLayout llBgSection = ViewBindings.findChildViewById(rootView, id);
            if (llBgSection == null) {
                break missingId;
            }

            id = R.id.ll_color_swatches;
            LinearLayout llColorSwatches = ViewBindings.findChildViewById(rootView, id);
            if (llColorSwatches == null) {
                break missingId;
            }

            id = R.id.ll_custom_options;
            LinearLayout llCustomOptions = ViewBindings.findChildViewById(rootView, id);
            if (llCustomOptions == null) {
                break missingId;
            }

            id = R.id.ll_palette_container;
            LinearLayout llPaletteContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPaletteContainer == null) {
                break missingId;
            }

            id = R.id.nsv_settings;
            NestedScrollView nsvSettings = ViewBindings.findChildViewById(rootView, id);
            if (nsvSettings == null) {
                break missingId;
            }

            id = R.id.rl_nav_bar;
            RelativeLayout rlNavBar = ViewBindings.findChildViewById(rootView, id);
            if (rlNavBar == null) {
                break missingId;
            }

            // No lookup for root: it is the argument itself, cast to LinearLayout, so this step
            // cannot break out and leaves id unchanged.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.sb_alpha;
            SeekBar sbAlpha = ViewBindings.findChildViewById(rootView, id);
            if (sbAlpha == null) {
                break missingId;
            }

            id = R.id.tv_alpha_label;
            TextView tvAlphaLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaLabel == null) {
                break missingId;
            }

            id = R.id.tv_alpha_value;
            TextView tvAlphaValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAlphaValue == null) {
                break missingId;
            }

            id = R.id.tv_bg_title;
            TextView tvBgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBgTitle == null) {
                break missingId;
            }

            id = R.id.tv_header_right;
            TextView tvHeaderRight = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderRight == null) {
                break missingId;
            }

            id = R.id.tv_header_title;
            TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderTitle == null) {
                break missingId;
            }

            id = R.id.tv_preview_hint;
            TextView tvPreviewHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPreviewHint == null) {
                break missingId;
            }

            id = R.id.view_preview_color_bg;
            // The last required view; reaching the return below means every lookup in the block
            // succeeded.
            View viewPreviewColorBg = ViewBindings.findChildViewById(rootView, id);
            if (viewPreviewColorBg == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as root, so both fields end up
            // referring to the same LinearLayout.
            return new ActivityBaseWidgetConfigBinding((LinearLayout) rootView, btnPaletteAlbum,
                    btnPaletteGallery, btnPaletteNone, btnSaveAndAdd, cardPreview, flPreviewContent,
                    flPreviewWrapper, ivBack, ivPreviewCustomBg, llAlphaSection, llBgSection,
                    llColorSwatches, llCustomOptions, llPaletteContainer, nsvSettings, rlNavBar,
                    root, sbAlpha, tvAlphaLabel, tvAlphaValue, tvBgTitle, tvHeaderRight,
                    tvHeaderTitle, tvPreviewHint, viewPreviewColorBg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name, for example com.galmeto.pinsa:id/btn_palette_gallery, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is unchecked, so a layout missing any listed id fails at bind time rather
        // than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
