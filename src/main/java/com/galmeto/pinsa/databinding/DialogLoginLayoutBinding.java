/*
 * Exposes the views of the dialog_login_layout layout: a close icon, a privacy icon, nested
 * containers for the background and the login area, a QQ row, the body text, and texts for QQ,
 * tourist and WeChat login. Callers inflate through an overload that ends in bind, or call bind
 * directly on an inflated root. bind walks nine id lookups in a fixed order and creates the
 * binding only if all nine succeed; otherwise it throws and names the first missing view. Once
 * built, the binding is read only: every view field is final and non-null, and getRoot returns the
 * LinearLayout to place in the dialog.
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
 * DialogLoginLayoutBinding - 登录对话框布局的视图绑定类
 * 
 * 内容布局：dialog_login_layout.xml
 */
public final class DialogLoginLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    // 关闭登录弹窗的图标
    @NonNull
    public final ImageView imgCloseDialog;

    /**
     * The privacy icon has no label of its own here; what it shows and how it reacts is set by the
     * caller.
     */
    @NonNull
    public final ImageView imgPrivacy;

    // 对话框主内容容器
    @NonNull
    public final LinearLayout layoutBg;

    // 登录操作区容器
    @NonNull
    public final LinearLayout llLogin;

    // QQ 登录操作栏
    @NonNull
    public final LinearLayout llLoginQq;

    // 登录对话框正文文案
    @NonNull
    public final TextView tvContent;

    // QQ 登录文字
    @NonNull
    public final TextView tvQqLogin;

    // 游客登录文字
    @NonNull
    public final TextView tvTouristLogin;

    // 微信登录文字
    @NonNull
    public final TextView tvWechartLogin;


    /**
     * Private, so bind is the only way to create a binding, and it supplies only non-null views.
     */
    private DialogLoginLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imgCloseDialog,
            @NonNull ImageView imgPrivacy,
            @NonNull LinearLayout layoutBg,
            @NonNull LinearLayout llLogin,
            @NonNull LinearLayout llLoginQq,
            @NonNull TextView tvContent,
            @NonNull TextView tvQqLogin,
            @NonNull TextView tvTouristLogin,
            @NonNull TextView tvWechartLogin
    ) {
        this.rootView = rootView;
        this.imgCloseDialog = imgCloseDialog;
        this.imgPrivacy = imgPrivacy;
        this.layoutBg = layoutBg;
        this.llLogin = llLogin;
        this.llLoginQq = llLoginQq;
        this.tvContent = tvContent;
        this.tvQqLogin = tvQqLogin;
        this.tvTouristLogin = tvTouristLogin;
        this.tvWechartLogin = tvWechartLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent, which gives a root with no layout params from a
     * container.
     */
    @NonNull
    public static DialogLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is kept false so the returned view is always the dialog's own LinearLayout
        // root, not parent.
        View root = inflater.inflate(R.layout.dialog_login_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginLayoutBinding bind(@NonNull View rootView) {
        // Each nested check runs only if the ones before it passed, and id is updated just before
        // each lookup; if ll_login_qq is absent, the checks stop there and the exception names
        // ll_login_qq, even when tv_content or later views are missing too.
        int id = R.id.img_close_dialog;
        ImageView imgCloseDialog = ViewBindings.findChildViewById(rootView, id);
        if (imgCloseDialog != null) {
            id = R.id.img_privacy;
            ImageView imgPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (imgPrivacy != null) {
                id = R.id.layout_bg;
                LinearLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
                if (layoutBg != null) {
                    id = R.id.ll_login;
                    LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
                    if (llLogin != null) {
                        id = R.id.ll_login_qq;
                        LinearLayout llLoginQq = ViewBindings.findChildViewById(rootView, id);
                        if (llLoginQq != null) {
                            id = R.id.tv_content;
                            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                            if (tvContent != null) {
                                id = R.id.tv_qq_login;
                                TextView tvQqLogin = ViewBindings.findChildViewById(rootView, id);
                                if (tvQqLogin != null) {
                                    id = R.id.tv_tourist_login;
                                    TextView tvTouristLogin = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTouristLogin != null) {
                                        id = R.id.tv_wechart_login;
                                        TextView tvWechartLogin = ViewBindings.findChildViewById(rootView, id);
                                        if (tvWechartLogin != null) {
                                            // The root is cast to LinearLayout; a layout with
                                            // another root type fails with ClassCastException
                                            // instead of the missing-view error.
                                            return new DialogLoginLayoutBinding(
                                                    (LinearLayout) rootView,
                                                    imgCloseDialog,
                                                    imgPrivacy,
                                                    layoutBg,
                                                    llLogin,
                                                    llLoginQq,
                                                    tvContent,
                                                    tvQqLogin,
                                                    tvTouristLogin,
                                                    tvWechartLogin
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName resolves id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
