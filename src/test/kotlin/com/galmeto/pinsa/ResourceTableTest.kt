/*
 * Checks that the ids in the base module's R, the app's R and a library R agree with the resource
 * table the app runs with. A binding must inflate with matching view ids, and ids must resolve
 * back to the expected package-qualified names.
 */
package com.galmeto.pinsa

import android.view.LayoutInflater
import com.android.base.databinding.ItemSettingLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The aapt build: project layouts through their bindings, and the hand-written R ids kept. */
@RunWith(RobolectricTestRunner::class)
class ResourceTableTest {
    /**
     * Robolectric's application; its inflater and its resources back both tests.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun bindingInflatesItsLayoutWithTheHandWrittenIds() {
        // Inflating through the generated binding proves the layout resolves. The asserts below
        // require each bound view's id to equal the hand-written constant.
        val binding = ItemSettingLayoutBinding.inflate(LayoutInflater.from(app))
        assertEquals(com.android.base.R.id.img_set_icon, binding.imgSetIcon.id)
        assertEquals(com.android.base.R.id.tv_set_name, binding.tvSetName.id)
        binding.tvSetName.text = "隐私政策"
        assertEquals("隐私政策", binding.tvSetName.text.toString())
    }

    @Test
    fun handWrittenIdsNameTheirResources() {
        val res = app.resources
        assertEquals("com.galmeto.pinsa:layout/item_setting_layout",
            res.getResourceName(com.android.base.R.layout.item_setting_layout))
        // A raw integer id must resolve to this style name. The next line requires the base
        // module's R and the app's R to give BaseDialogStyle that same value.
        assertEquals("com.galmeto.pinsa:style/BaseDialogStyle", res.getResourceName(2131886365))
        assertEquals(com.android.base.R.style.BaseDialogStyle, R.style.BaseDialogStyle)
        // Library R classes, here recyclerview's, must also point at entries that exist under
        // their own names.
        assertEquals("fastScrollEnabled", res.getResourceEntryName(androidx.recyclerview.R.attr.fastScrollEnabled))
        assertEquals("item_touch_helper_previous_elevation",
            res.getResourceEntryName(androidx.recyclerview.R.id.item_touch_helper_previous_elevation))
    }
}
