package com.galmeto.pinsa.base

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.android.base.R
import com.android.base.databinding.ItemSettingLayoutBinding
import com.talrator.common.base.BaseAdapter
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.setting.SettingAdapter
import com.talrator.common.setting.SettingData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings list as SettingAty builds it: rows added one by one, bound, and tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class) // App joins the build with the widget engine
class BaseAdapterTest {

    @Test
    fun settingRowsBindTheirNamesAndReportTheTappedRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        activity.setContentView(list)
        var tapped: String? = null
        val adapter = SettingAdapter().apply {
            add(SettingData("隐私政策", R.mipmap.icon_mine_setting))
            add(SettingData("用户协议", R.mipmap.icon_mine_setting))
            add(SettingData("权限列表", R.mipmap.icon_mine_setting))
            setOnItemClickListener { adapter, _, position -> tapped = adapter.getItem(position)?.name }
        }
        list.bindLinearManagerAdapter(1, adapter)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)

        assertEquals(3, list.childCount)
        @Suppress("UNCHECKED_CAST")
        val row = list.findViewHolderForAdapterPosition(1) as BaseAdapter.VBViewHolder<ItemSettingLayoutBinding>
        assertEquals("用户协议", row.binding.tvSetName.text.toString())
        row.itemView.performClick()
        assertEquals("用户协议", tapped)

        adapter.removeAt(0)
        assertEquals("用户协议", adapter.getItem(0)?.name)
        assertEquals(null, adapter.getItem(2))
    }
}
