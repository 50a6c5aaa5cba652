/*
 * Shows a dialog with a price text and a confirm and a cancel button, styling its views with shape
 * drawables built in code rather than in layout XML. The price must come through newInstance,
 * which stores it in the arguments under "price"; initData reads it back and only then sets up the
 * backgrounds and click handlers. Each button first dismisses the dialog and then runs its
 * matching callback field.
 */
package com.galmeto.pinsa.ui.dialog

import android.os.Bundle
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogDiscountBinding
import com.github.forjrking.drawable.ShapeBuilder
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

class DiscountDialog : BaseDialogFragment<DialogDiscountBinding>() {
    companion object {
        /**
         * Creating the dialog through this factory keeps the price in the arguments, so the value
         * is still there when the fragment is recreated.
         */
        fun newInstance(price: String): DiscountDialog {
            val dialog = DiscountDialog()
            val args = Bundle()
            args.putString("price", price)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * These callbacks are plain fields, not arguments, so after the fragment is recreated they
     * would be no-ops: BaseDialogFragment closes it.
     */
    var confirm: () -> Unit = {}
    var cancel: () -> Unit = {}

    override fun initData() {
        binding.apply {
            // All styling and click wiring sit inside this let, so a missing "price" argument
            // leaves the views unstyled and both buttons without click handlers.
            arguments?.getString("price")?.let {
                tvPrice.text = it
                llRoot.background = ShapeBuilder().apply {
                    corner(24f)
                    solid("#FCEFDC")
                }.build()
                ll.background = ShapeBuilder().apply {
                    corner(10f)
                    solid(R.color.white)
                    stroke("#F08D4A", 1f)
                }.build()
                tvConfirm.background = ShapeBuilder().apply {
                    corner(21f)
                    gradient(180, "#FD554A",
                            "#FA7E36")
                }.build()
                tvCancel.background = ShapeBuilder().apply {
                    corner(21f)
                    solid(R.color.white)
                }.build()

                // The dialog is dismissed before the callback runs, so the callback runs after the
                // dialog has started closing.
                tvConfirm.onClick {
                    dismissSafe()
                    confirm()
                }
                tvCancel.onClick {
                    dismissSafe()
                    cancel()
                }
            }

        }
    }

}
