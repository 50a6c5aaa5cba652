/*
 * Shows a bottom-anchored grid of twelve fixed mipmap images in two columns, marks the one whose
 * resource id was passed in, and hands the tapped image's resource id to a callback before
 * closing. The companion's show refuses to open a second copy under the same tag, stores the
 * selection in the fragment arguments through newInstance, and attaches the callback to the
 * instance. In initData the selection is read back from the arguments and turned into one item per
 * image. The adapter's click handler then calls onImageSelected and dismissSafe.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogIncenseGalleryBinding
import com.galmeto.pinsa.ui.widget.config.adapter.IncenseGalleryAdapter
import com.galmeto.pinsa.ui.widget.config.model.IncenseGalleryItem
import com.talrator.common.base.dialog.BaseDialogFragment

class IncenseGalleryDialog : BaseDialogFragment<DialogIncenseGalleryBinding>() {

    /**
     * Held only in memory, not in the arguments, so a recreated instance would start with this
     * no-op: BaseDialogFragment closes it.
     */
    var onImageSelected: (Int) -> Unit = {}

    companion object {
        /**
         * The same tag is used for the duplicate lookup and for showing, so the check in show only
         * works while the two stay the same.
         */
        private const val TAG = "IncenseGalleryDialog"
        private const val ARG_SELECTED_RESOURCE_ID = "arg_selected_resource_id"
        private const val SPAN_COUNT = 2

        private val galleryResourceIds = listOf(
            R.mipmap.incense_gallery_01,
            R.mipmap.incense_gallery_02,
            R.mipmap.incense_gallery_03,
            R.mipmap.incense_gallery_04,
            R.mipmap.incense_gallery_05,
            R.mipmap.incense_gallery_06,
            R.mipmap.incense_gallery_07,
            R.mipmap.incense_gallery_08,
            R.mipmap.incense_gallery_09,
            R.mipmap.incense_gallery_10,
            R.mipmap.incense_gallery_11,
            R.mipmap.incense_gallery_12
        )

        fun newInstance(selectedResourceId: Int?): IncenseGalleryDialog {
            return IncenseGalleryDialog().apply {
                arguments = Bundle().apply {
                    // A null selection is stored as 0, which no generated resource id equals, so
                    // no image starts marked.
                    putInt(ARG_SELECTED_RESOURCE_ID, selectedResourceId ?: 0)
                }
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            selectedResourceId: Int?,
            onImageSelected: (Int) -> Unit
        ) {
            // Avoid stacking duplicate dialogs
            if (fragmentManager.findFragmentByTag(TAG) != null) return

            newInstance(selectedResourceId)
                .also { dialog ->
                    dialog.onImageSelected = onImageSelected
                    dialog.showSafe(fragmentManager, TAG)
                }
        }
    }

    override fun initData() {
        setConfig(
            cancelable = true,
            gravity = Gravity.BOTTOM,
            dimAmount = 0.5f,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            animResId = R.style.IncenseGalleryDialogAnim
        )

        val selectedResourceId = arguments?.getInt(ARG_SELECTED_RESOURCE_ID, 0) ?: 0
        val adapter = IncenseGalleryAdapter().apply {
            // The lambda reads onImageSelected when the item is clicked, so it calls whatever
            // callback show assigned to this instance.
            onItemSelected = { item ->
                onImageSelected(item.resourceId)
                dismissSafe()
            }
        }

        binding.rvGallery.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.rvGallery.adapter = adapter
        adapter.submitList(createGalleryItems(selectedResourceId))
    }

    private fun createGalleryItems(selectedResourceId: Int): List<IncenseGalleryItem> {
        // Items keep the list order; for example, passing R.mipmap.incense_gallery_03 yields
        // twelve items with only the third marked selected.
        return galleryResourceIds.map { resId ->
            IncenseGalleryItem(
                resourceId = resId,
                isSelected = resId == selectedResourceId
            )
        }
    }
}
