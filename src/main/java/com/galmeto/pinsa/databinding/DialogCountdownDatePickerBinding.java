/*
 * Holds direct references to the views of the dialog_countdown_date_picker layout: a confirm text,
 * day, month and year number pickers, an include-today switch and two labels under a LinearLayout
 * root. Both inflate overloads build the view tree and then call bind, which can also be called
 * alone on a view that is already inflated. bind looks up every required id and builds the
 * instance only when all of them are found, so every public field is non-null once a binding
 * exists. The fields are final, so a binding always refers to the same view objects.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmeto.pinsa.R;

/**
 * DialogCountdownDatePickerBinding
 * 倒计时日期选择对话框 ViewBinding
 */
public final class DialogCountdownDatePickerBinding implements ViewBinding {
    /**
     * The root is private and is reached only through getRoot, which hands it to a dialog or
     * container.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final NumberPicker npDay;
    @NonNull
    public final NumberPicker npMonth;
    @NonNull
    public final NumberPicker npYear;
    @NonNull
    public final SwitchCompat switchIncludeToday;
    @NonNull
    public final TextView tvDialogTitle;
    @NonNull
    public final TextView tvIncludeTodayLabel;

    private DialogCountdownDatePickerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnConfirm,
            @NonNull NumberPicker npDay,
            @NonNull NumberPicker npMonth,
            @NonNull NumberPicker npYear,
            @NonNull SwitchCompat switchIncludeToday,
            @NonNull TextView tvDialogTitle,
            @NonNull TextView tvIncludeTodayLabel
    ) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.npDay = npDay;
        this.npMonth = npMonth;
        this.npYear = npYear;
        this.switchIncludeToday = switchIncludeToday;
        this.tvDialogTitle = tvDialogTitle;
        this.tvIncludeTodayLabel = tvIncludeTodayLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCountdownDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is never attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCountdownDatePickerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false: parent only supplies layout params, and attaching happens
        // below, so the layout's own root is what gets bound.
        View root = inflater.inflate(R.layout.dialog_countdown_date_picker, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCountdownDatePickerBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so a failed lookup falls through to the throw
        // with that id; if np_month is absent, the error names np_month even when later views are
        // missing too.
        int id = R.id.btn_confirm;
        TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm != null) {
            id = R.id.np_day;
            NumberPicker npDay = ViewBindings.findChildViewById(rootView, id);
            if (npDay != null) {
                id = R.id.np_month;
                NumberPicker npMonth = ViewBindings.findChildViewById(rootView, id);
                if (npMonth != null) {
                    id = R.id.np_year;
                    NumberPicker npYear = ViewBindings.findChildViewById(rootView, id);
                    if (npYear != null) {
                        id = R.id.switch_include_today;
                        SwitchCompat switchIncludeToday = ViewBindings.findChildViewById(rootView, id);
                        if (switchIncludeToday != null) {
                            id = R.id.tv_dialog_title;
                            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
                            if (tvDialogTitle != null) {
                                id = R.id.tv_include_today_label;
                                TextView tvIncludeTodayLabel = ViewBindings.findChildViewById(rootView, id);
                                if (tvIncludeTodayLabel != null) {
                                    return new DialogCountdownDatePickerBinding(
                                            (LinearLayout) rootView,
                                            btnConfirm,
                                            npDay,
                                            npMonth,
                                            npYear,
                                            switchIncludeToday,
                                            tvDialogTitle,
                                            tvIncludeTodayLabel
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the id's package:type/entry name, so the message is readable
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
