/*
 * Shows a bottom-anchored dialog where the user picks a city, either from a fixed hot-city grid or
 * from search results, and passes the chosen CityItem to a callback. show() copies the current
 * selection into both the argument Bundle and public fields, then shows the dialog; initData()
 * re-reads the Bundle and wires both adapters. Both adapters call the dialog's isCitySelected on
 * every bind, so the three selection fields are shared state that decides which rows are
 * highlighted. Typing swaps the hot grid for the results list, and a coroutine rebinds the grid
 * once network city detection finishes.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.databinding.DialogCitySelectBinding
import com.galmeto.pinsa.databinding.ItemCitySearchResultBinding
import com.galmeto.pinsa.databinding.ItemCityTagBinding
import com.galmeto.pinsa.widget.data.CityItem
import com.galmeto.pinsa.widget.data.CityRepository
import com.talrator.common.base.dialog.BaseDialogFragment
import kotlinx.coroutines.launch

/**
 * Both lists share one click path: the caller's callback runs first, then dismissSafe() is called.
 */
class CitySelectDialog : BaseDialogFragment<DialogCitySelectBinding>() {

    /**
     * Null until initData() runs, so the text watcher and the detection coroutine reach the
     * adapters through safe calls.
     */
    private var hotAdapter: HotCityAdapter? = null
    private var searchAdapter: SearchCityAdapter? = null
    
    /**
     * Defaults to a no-op until show() replaces it; unlike the three fields below, it is not
     * stored in the arguments Bundle.
     */
    var onCitySelected: (CityItem) -> Unit = {}
    var currentCityName: String = ""
    var currentLocationId: String = ""
    var isCurrentFollowLocation: Boolean = false

    /**
     * Binds the static check to this dialog's current fields; since adapters call it during
     * binding, changing a field shows only after the rows are rebound.
     */
    fun isCitySelected(item: CityItem): Boolean =
        isCitySelected(item, currentCityName, currentLocationId, isCurrentFollowLocation)

    companion object {
        private const val ARG_CITY_NAME = "arg_city_name"
        private const val ARG_LOCATION_ID = "arg_location_id"
        private const val ARG_IS_FOLLOW_LOCATION = "arg_is_follow_location"

        // The selection is stored both as arguments and as fields; initData() later reads the
        // Bundle and lets its values win. The returned dialog has already been shown under the tag
        // "CitySelectDialog".
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager,
            currentCityName: String = "",
            currentLocationId: String = "",
            isFollowLocation: Boolean = false,
            onCitySelected: (CityItem) -> Unit
        ): CitySelectDialog {
            val dialog = CitySelectDialog()
            val args = Bundle().apply {
                putString(ARG_CITY_NAME, currentCityName)
                putString(ARG_LOCATION_ID, currentLocationId)
                putBoolean(ARG_IS_FOLLOW_LOCATION, isFollowLocation)
            }
            dialog.arguments = args
            dialog.onCitySelected = onCitySelected
            dialog.currentCityName = currentCityName
            dialog.currentLocationId = currentLocationId
            dialog.isCurrentFollowLocation = isFollowLocation
            dialog.show(fragmentManager, "CitySelectDialog")
            return dialog
        }

        /**
         * Whether [item] matches the current selection.
         * 1. Follow location (flag set, name "跟随定位" or empty name): only the follow-location item matches.
         * 2. A non-follow item matches by location ID, or by name with the 市/区/县 suffix removed.
         * 3. The follow-location item matches by name when no other hot city has that name.
         */
        fun isCitySelected(
            item: CityItem,
            currentCityName: String,
            currentLocationId: String = "",
            isCurrentFollowLocation: Boolean = false
        ): Boolean {
            // Example: the flag is false but the name equals the follow-location label, so this
            // still counts as follow mode and IDs are ignored.
            val isCurrentLocationFollow = isCurrentFollowLocation || currentCityName == "跟随定位"
            if (isCurrentLocationFollow) {
                return item.isFollowLocation
            }
            
            // A blank current name with no flag is treated the same as follow mode, which matches
            // the defaulting done in initData().
            if (currentCityName.isEmpty()) {
                return item.isFollowLocation
            }

            // Trims whitespace, then strips at most one trailing 市, then 区, then 县, in that order.
            // Example: " 杭州市 " becomes "杭州". A name ending in 市 after 区 ("X区市") loses both.
            val clean = { name: String ->
                name.trim()
                    .removeSuffix("市")
                    .removeSuffix("区")
                    .removeSuffix("县")
            }
            val cleanCurrent = clean(currentCityName)
            val cleanItem = clean(item.name)

            if (!item.isFollowLocation) {
                // The ID is compared first, and only when both IDs are non-empty, so two empty IDs
                // never count as a match.
                if (currentLocationId.isNotEmpty() && item.locationId.isNotEmpty()) {
                    if (item.locationId == currentLocationId) {
                        return true
                    }
                }
                // Falls back to cleaned names so a selection without an ID can still match. Both
                // names must be non-empty after cleaning, so a name made only of a suffix such as
                // "市" matches nothing.
                if (cleanCurrent.isNotEmpty() && cleanItem.isNotEmpty() && cleanCurrent == cleanItem) {
                    return true
                }
            } else {
                if (cleanCurrent.isNotEmpty() && cleanItem.isNotEmpty() && cleanCurrent == cleanItem) {
                    // If a non-follow hot city has the same cleaned name, that city takes the
                    // highlight instead. This keeps the follow tag and that city from both
                    // lighting up in the grid.
                    val isInHotList = CityRepository.HOT_CITIES.any { !it.isFollowLocation && clean(it.name) == cleanCurrent }
                    if (!isInHotList) {
                        // The current city name doesn't match any common hot-list city, so it could be self-location!
                        return true
                    }
                }
            }
            // Reached by any item with no ID or name match, including a follow item whose name
            // differs from the current one.
            return false
        }
    }

    /**
     * The order matters: window config first, then the selection fields, then the adapters that
     * read those fields while binding, then the listeners and the detection job.
     */
    override fun initData() {
        // 手动设定 dimension 和动画
        setConfig(
            full = true,
            gravity = Gravity.BOTTOM,
            dim = 0.5f,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            style = com.galmeto.pinsa.R.style.IncenseGalleryDialogAnim
        )

        // The arguments hold the three selection values. The fields set in show() serve only as
        // defaults here. onCitySelected is not in the Bundle, so a recreated dialog is closed
        // (BaseDialogFragment).
        arguments?.let {
            currentCityName = it.getString(ARG_CITY_NAME, currentCityName)
            currentLocationId = it.getString(ARG_LOCATION_ID, currentLocationId)
            isCurrentFollowLocation = it.getBoolean(ARG_IS_FOLLOW_LOCATION, isCurrentFollowLocation)
        }

        // 若传入的城市名为“跟随定位”或为空，则视为跟随定位
        if (currentCityName == "跟随定位" || currentCityName.isEmpty()) {
            // Keeps the field consistent with the static check, which already treats these two
            // cases as follow mode.
            isCurrentFollowLocation = true
        }

        // 初始化热门城市列表适配器
        hotAdapter = HotCityAdapter(CityRepository.HOT_CITIES) { item ->
            onCitySelected(item)
            dismissSafe()
        }
        binding.rvHotCities.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvHotCities.adapter = hotAdapter

        // 初始化搜索结果列表适配器
        searchAdapter = SearchCityAdapter(emptyList()) { item ->
            onCitySelected(item)
            dismissSafe()
        }
        binding.rvSearchResults.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSearchResults.adapter = searchAdapter

        // 搜索框输入文本监听
        binding.etCitySearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as empty, so typing spaces keeps the hot grid
                // visible and runs no search.
                val query = s?.toString()?.trim() ?: ""
                if (query.isEmpty()) {
                    binding.llHotCities.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                } else {
                    binding.llHotCities.visibility = View.GONE
                    binding.rvSearchResults.visibility = View.VISIBLE
                    // searchCities runs synchronously on every text change, and its full result
                    // replaces the previous list.
                    val results = CityRepository.searchCities(query)
                    searchAdapter?.updateData(results)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 取消 / 清空按钮绑定
        binding.tvCancel.setOnClickListener {
            // The button does two jobs. With text present it clears the box, which fires
            // onTextChanged with an empty query and brings back the hot grid. A later tap with an
            // empty box closes the dialog.
            if (binding.etCitySearch.text.isNotEmpty()) {
                binding.etCitySearch.setText("") // 清空并切换回热门城市
            } else {
                dismissSafe()
            }
        }

        // 初始化时触发异步网络检测，更新当前定位城市标签
        lifecycleScope.launch {
            // Suspends inside the fragment's lifecycleScope, so the job is cancelled with that
            // lifecycle.
            CityRepository.detectNetworkCity()
            // Rebinding lets the follow-location tag show the name from getNetworkCityName. The
            // check skips the update if the fragment is no longer added.
            if (isAdded && !isDetached) {
                hotAdapter?.updateData(CityRepository.HOT_CITIES)
            }
        }
    }

    /**
     * It is an inner class, so onBindViewHolder can reach the dialog's isCitySelected and its
     * current fields.
     */
    private inner class HotCityAdapter(
        private var list: List<CityItem>,
        private val onClick: (CityItem) -> Unit
    ) : RecyclerView.Adapter<HotCityAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemCityTagBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Replaces the list as a whole and rebinds every row, so all selection styles are worked
         * out again.
         */
        fun updateData(newList: List<CityItem>) {
            list = newList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemCityTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            
            // Follow items, and any item whose name is the follow label, show the detected network
            // city name instead of their own name.
            val displayName = if (item.isFollowLocation || item.name == "跟随定位") {
                CityRepository.getNetworkCityName(true)
            } else {
                item.name
            }
            holder.binding.tvTagName.text = displayName

            // Active / 选中状态的 Selection State 判断
            val selected = isCitySelected(item)
            // Both branches set the background and text colour because recycled holders keep
            // whatever a previous row set.
            if (selected) {
                holder.binding.flTagRoot.setBackgroundResource(com.galmeto.pinsa.R.drawable.bg_weather_city_tag_active)
                holder.binding.tvTagName.setTextColor(Color.parseColor("#EC4899")) // 玫红字
                if (item.isFollowLocation) {
                    holder.binding.ivTagPin.setColorFilter(Color.parseColor("#EC4899")) // 玫红色定位徽标
                }
            } else {
                holder.binding.flTagRoot.setBackgroundResource(com.galmeto.pinsa.R.drawable.bg_weather_city_tag)
                holder.binding.tvTagName.setTextColor(Color.parseColor("#18181B")) // 恢复深灰色
                if (item.isFollowLocation) {
                    holder.binding.ivTagPin.setColorFilter(Color.parseColor("#71717A")) // 灰色定位徽标
                }
            }

            // 仅跟随定位标签显示定位徽标
            holder.binding.ivTagPin.visibility = if (item.isFollowLocation) View.VISIBLE else View.GONE

            // A new listener is set on each bind so it captures this row's item and not a recycled
            // one.
            holder.binding.root.setOnClickListener {
                onClick(item)
            }
        }

        override fun getItemCount(): Int = list.size
    }

    private inner class SearchCityAdapter(
        private var list: List<CityItem>,
        private val onClick: (CityItem) -> Unit
    ) : RecyclerView.Adapter<SearchCityAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemCitySearchResultBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * The text watcher calls this with the full result list for every non-empty query.
         */
        fun updateData(newList: List<CityItem>) {
            list = newList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemCitySearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            // The raw name is shown here, unlike the hot grid, which swaps in the network city
            // name for follow items.
            holder.binding.tvCityName.text = item.name

            // 搜索列表高亮状态判断
            val selected = isCitySelected(item)
            // Only the text colour marks the selection; both branches set it so a recycled row
            // drops an old highlight.
            if (selected) {
                holder.binding.tvCityName.setTextColor(Color.parseColor("#EC4899"))
            } else {
                holder.binding.tvCityName.setTextColor(Color.parseColor("#18181B"))
            }

            holder.binding.root.setOnClickListener {
                onClick(item)
            }
        }

        override fun getItemCount(): Int = list.size
    }
}
