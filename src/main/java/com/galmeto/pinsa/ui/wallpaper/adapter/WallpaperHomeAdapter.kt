/*
 * Renders a sectioned wallpaper home list in a RecyclerView, mixing section header rows and
 * wallpaper thumbnail rows from one list of WallpaperHomeItem values. setData replaces the list
 * and triggers a full rebind. getItemViewType maps each item's subtype to TYPE_HEADER or
 * TYPE_CONTENT, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * holder back by that same subtype. Header taps report a category id and title through
 * onCategoryClick, and thumbnail taps pass the ResourceData to onWallpaperClick. Header styling
 * reads the gender theme on every bind, so a theme change appears once rows are rebound.
 */
package com.galmeto.pinsa.ui.wallpaper.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ItemWallpaperGridBinding
import com.galmeto.pinsa.databinding.ItemWallpaperSectionHeaderBinding
import com.galmeto.pinsa.entity.ResourceData
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.wallpaper.WallpaperHomeItem
import com.galmeto.pinsa.utils.genderTextFont
import com.talrator.common.ext.dp2px
import androidx.recyclerview.widget.RecyclerView

class WallpaperHomeAdapter(
    private val onCategoryClick: (String, String) -> Unit,
    private val onWallpaperClick: (ResourceData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter; setData copies elements into it, so later changes to the caller's list
     * are not seen until setData runs again.
     */
    private val items = mutableListOf<WallpaperHomeItem>()

    fun setData(newItems: List<WallpaperHomeItem>) {
        items.clear()
        items.addAll(newItems)
        // Old and new lists are not diffed, so every visible row is rebound and no item animations
        // run.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // This when compiles without an else, so these two branches cover every WallpaperHomeItem;
        // the returned ints must stay in step with the check in onCreateViewHolder.
        return when (items[position]) {
            is WallpaperHomeItem.Header -> TYPE_HEADER
            is WallpaperHomeItem.Content -> TYPE_CONTENT
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER gets a ContentViewHolder, so the casts in
        // onBindViewHolder hold only while getItemViewType returns just these two values.
        return if (viewType == TYPE_HEADER) {
            val binding = ItemWallpaperSectionHeaderBinding.inflate(inflater, parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ItemWallpaperGridBinding.inflate(inflater, parent, false)
            ContentViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder type agrees with this check because both come from the subtype of
        // items[position].
        if (item is WallpaperHomeItem.Header) {
            (holder as HeaderViewHolder).bind(item)
        } else if (item is WallpaperHomeItem.Content) {
            (holder as ContentViewHolder).bind(item)
        }
    }

    /**
     * Holders are inner classes so their click listeners can reach the adapter's callbacks.
     */
    inner class HeaderViewHolder(private val binding: ItemWallpaperSectionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(header: WallpaperHomeItem.Header) {
            binding.tvSectionTitle.text = header.title

            // Decoration icons and title spacing depend on the gender theme
            val isMale = AppThemeManager.isMale()
            // Each branch sets images, visibility and margins in full, because a recycled holder
            // may still carry values from a bind under the other theme.
            if (isMale) {
                binding.ivDecorLeft.setImageResource(R.mipmap.icon_tab_arrow_left)
                binding.ivDecorRight.setImageResource(R.mipmap.icon_tab_arrow_right)
                binding.ivDecorLeft.visibility = View.VISIBLE
                binding.ivDecorRight.visibility = View.VISIBLE

                // Reassigning layoutParams after changing them makes the view request a new layout
                // with the new margins.
                val titleLp = binding.tvSectionTitle.layoutParams as ViewGroup.MarginLayoutParams
                titleLp.leftMargin = 6.dp2px
                titleLp.rightMargin = 6.dp2px
                binding.tvSectionTitle.layoutParams = titleLp

                val rightLp = binding.ivDecorRight.layoutParams as ViewGroup.MarginLayoutParams
                rightLp.leftMargin = 0
                binding.ivDecorRight.layoutParams = rightLp
            } else {
                binding.ivDecorLeft.setImageResource(R.mipmap.icon_tab_arrow_left_female)
                binding.ivDecorRight.setImageResource(R.mipmap.icon_tab_arrow_right_female)
                binding.ivDecorLeft.visibility = View.VISIBLE
                binding.ivDecorRight.visibility = View.VISIBLE

                // The female branch uses negative left margins, (-5).dp2px on the title and
                // (-8).dp2px on the right icon, where the male branch uses 6.dp2px and 0.
                val titleLp = binding.tvSectionTitle.layoutParams as ViewGroup.MarginLayoutParams
                titleLp.leftMargin = (-5).dp2px
                titleLp.rightMargin = 0
                binding.tvSectionTitle.layoutParams = titleLp

                val rightLp = binding.ivDecorRight.layoutParams as ViewGroup.MarginLayoutParams
                rightLp.leftMargin = (-8).dp2px
                binding.ivDecorRight.layoutParams = rightLp
            }

            binding.tvSectionTitle.genderTextFont(isMale)

            // Setting a null listener also clears one left by an earlier bind of this recycled
            // view.
            if (header.isRecommendation) {
                binding.ivArrow.visibility = View.GONE
                binding.root.setOnClickListener(null)
            } else {
                binding.ivArrow.visibility = View.VISIBLE
                binding.root.setOnClickListener {
                    // The lambda captures this header, so a tap reports the id and title bound at
                    // that time.
                    onCategoryClick(header.categoryId, header.title)
                }
            }
        }
    }

    inner class ContentViewHolder(private val binding: ItemWallpaperGridBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: WallpaperHomeItem.Content) {
            // Glide.with ties the request to the view's context; loading into ivWallpaper replaces
            // any request still pending from the view's previous item. RoundedCorners(24) is a
            // radius in pixels, applied after CenterCrop to the cropped bitmap.
            Glide.with(binding.root.context)
                .load(content.resource.resourceUrl)
                .transform(CenterCrop(), RoundedCorners(24))
                .into(binding.ivWallpaper)
            // The tap is taken on the card, not on the image view.
            binding.cardWallpaper.setOnClickListener { onWallpaperClick(content.resource) }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
    }
}
