/*
 * Shows a tutorial dialog with a title, an optional subtitle and an image that plays as an
 * animation when Glide yields an Animatable drawable. Callers go through a show overload. The
 * Context one resolves a live FragmentActivity and passes its fragment manager to the other
 * overload, which reuses an instance already added under TAG or builds one with newInstance,
 * attaches the callbacks and shows it. initData reads the arguments back and starts the image
 * load; onStart and onStop resume and pause the animation, onDestroyView stops it and clears the
 * Glide request, and onDismiss forwards to the dismiss callback.
 */
package com.galmeto.pinsa.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Animatable
import android.view.Gravity
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogTutorialBinding
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager

class TutorialDialog : BaseDialogFragment<DialogTutorialBinding>() {

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"
        private const val ARG_IMAGE_RES = "arg_image_res"

        const val DEFAULT_TITLE = "使用教程"
        const val DEFAULT_SUBTITLE = "请按照动图演示步骤添加桌面小组件"

        fun newInstance(
            title: String? = DEFAULT_TITLE,
            subtitle: String? = DEFAULT_SUBTITLE,
            imageRes: Int = R.mipmap.teach
        ): TutorialDialog = TutorialDialog().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_SUBTITLE to subtitle,
                ARG_IMAGE_RES to imageRes
            )
        }

        fun show(
            fragmentManager: FragmentManager,
            title: String? = DEFAULT_TITLE,
            subtitle: String? = DEFAULT_SUBTITLE,
            imageRes: Int = R.mipmap.teach,
            onConfirm: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): TutorialDialog {
            // If a dialog with this tag is already added, it is returned unchanged, so the title,
            // subtitle, image and callbacks passed to this call are dropped.
            val existing = fragmentManager.findFragmentByTag(TAG) as? TutorialDialog
            if (existing?.isAdded == true) {
                return existing
            }

            return newInstance(
                title = title,
                subtitle = subtitle,
                imageRes = imageRes
            ).apply {
                this.onConfirmClick = onConfirm
                this.onDismissCallback = onDismiss
                showSafe(
                    fragmentManager = fragmentManager,
                    tag = TAG
                )
            }
        }

        fun show(
            context: Context? = null,
            title: String? = DEFAULT_TITLE,
            subtitle: String? = DEFAULT_SUBTITLE,
            imageRes: Int = R.mipmap.teach,
            onConfirm: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ): TutorialDialog? {
            // A null context, which is the default, or one that is not a FragmentActivity falls
            // back to the top activity; if that is not a FragmentActivity either, the method
            // returns null and nothing is shown.
            val fragmentActivity = when (context) {
                is FragmentActivity -> context
                else -> ActivityManager.getInstance().topActivity as? FragmentActivity
            } ?: return null

            // Returns null instead of adding a fragment to an activity that is finishing or
            // already destroyed.
            if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) return null
            return show(
                fragmentManager = fragmentActivity.supportFragmentManager,
                title = title,
                subtitle = subtitle,
                imageRes = imageRes,
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }

        const val TAG = "TutorialDialog"
    }

    /**
     * These callbacks are not kept in the arguments, so they would be null after the fragment is
     * recreated: BaseDialogFragment closes it.
     */
    var onConfirmClick: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null

    override fun initData() {
        // Full width and content height, centered with the background dimmed to 0.6; a tap outside
        // closes the dialog.
        setConfig(
            canceledTouchOutside = true,
            gravity = Gravity.CENTER,
            dimAmount = 0.6f,
            width = WindowManager.LayoutParams.MATCH_PARENT,
            height = WindowManager.LayoutParams.WRAP_CONTENT
        )

        // A null title falls back to DEFAULT_TITLE, but the subtitle has no such fallback: passing
        // null or an empty string hides the subtitle view below.
        val title = arguments?.getString(ARG_TITLE) ?: DEFAULT_TITLE
        val subtitle = arguments?.getString(ARG_SUBTITLE)
        // getInt already returns R.mipmap.teach when the key is absent; the elvis only applies
        // when there are no arguments at all.
        val imageRes = arguments?.getInt(ARG_IMAGE_RES, R.mipmap.teach) ?: R.mipmap.teach

        binding.tvTitle.text = title

        if (subtitle.isNullOrEmpty()) {
            binding.tvSubtitle.isVisible = false
        } else {
            binding.tvSubtitle.isVisible = true
            binding.tvSubtitle.text = subtitle
        }

        // The close icon only dismisses, so just onDismissCallback runs, through onDismiss.
        binding.ivClose.onClick {
            dismissSafe()
        }

        // Confirm also dismisses before calling onConfirmClick, so a confirm tap reaches
        // onDismissCallback through onDismiss as well.
        binding.btnConfirm.onClick {
            dismissSafe()
            onConfirmClick?.invoke()
        }

        loadTeachAnimation(imageRes)
    }

    /**
     * Loads into a CustomTarget instead of straight into the ImageView so the ready drawable can
     * be checked for Animatable and started right after it is set.
     */
    private fun loadTeachAnimation(resId: Int) {
        Glide.with(this)
            .asDrawable()
            .load(resId)
            .into(object : CustomTarget<android.graphics.drawable.Drawable>() {
                override fun onResourceReady(
                    resource: android.graphics.drawable.Drawable,
                    transition: Transition<in android.graphics.drawable.Drawable>?
                ) {
                    binding.ivTeach.setImageDrawable(resource)
                    (resource as? Animatable)?.start()
                }

                // Replaces the released drawable with the placeholder, which may be null, so the
                // view does not keep showing a bitmap Glide has reclaimed.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
                    binding.ivTeach.setImageDrawable(placeholder)
                }
            })
    }

    /**
     * Restarts the animation when the dialog becomes visible again; before the load finishes the
     * drawable is null or not animatable, so this does nothing.
     */
    override fun onStart() {
        super.onStart()
        (binding.ivTeach.drawable as? Animatable)?.start()
    }

    override fun onStop() {
        super.onStop()
        (binding.ivTeach.drawable as? Animatable)?.stop()
    }

    /**
     * Stops the animation and cancels the Glide request before the base class tears down the view.
     */
    override fun onDestroyView() {
        (binding.ivTeach.drawable as? Animatable)?.stop()
        Glide.with(this).clear(binding.ivTeach)
        super.onDestroyView()
    }

    /**
     * Runs after every dismissal, whether by close icon, confirm button or a tap outside the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
