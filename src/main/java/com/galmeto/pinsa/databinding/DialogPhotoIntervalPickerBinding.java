/*
 * Gives typed access to the dialog_photo_interval_picker layout: cancel and confirm text views and
 * a number picker for the interval, under a LinearLayout root. Callers inflate through either
 * overload or call bind on an existing view. bind resolves all three children before it builds the
 * instance. The caller reads the picker's value when confirm is tapped, as the field set suggests,
 * and shows getRoot as the dialog content.
 */
package com.galmeto.pinsa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * DialogPhotoIntervalPickerBinding
 * 照片间隔选择对话框的 ViewBinding
 */
public final class DialogPhotoIntervalPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnConfirm;
    /**
     * The picker's range and current value are not set here and must be set by the caller before
     * it is shown.
     */
    @NonNull
    public final NumberPicker numberPickerInterval;

    private DialogPhotoIntervalPickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnCancel,
            @NonNull TextView btnConfirm,
            @NonNull NumberPicker numberPickerInterval
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.numberPickerInterval = numberPickerInterval;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhotoIntervalPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoIntervalPickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is never attached by the inflater; the attachToParent branch below handles
        // that, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_photo_interval_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoIntervalPickerBinding bind(@NonNull View rootView) {
        // Lookups run btn_cancel, btn_confirm, number_picker_interval, and the first one that
        // fails leaves its id in id for the error.
        int id = R.id.btn_cancel;
        TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm != null) {
                id = R.id.number_picker_interval;
                NumberPicker numberPickerInterval = ViewBindings.findChildViewById(rootView, id);
                if (numberPickerInterval != null) {
                    // A binding is built only when every lookup has succeeded; the root is cast to
                    // LinearLayout.
                    return new DialogPhotoIntervalPickerBinding(
                            (LinearLayout) rootView,
                            btnCancel,
                            btnConfirm,
                            numberPickerInterval
                    );
                }
            }
        }

        // Failure is reported as an unchecked NullPointerException carrying the readable resource
        // name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
