package com.galmeto.pinsa.mine

import android.widget.TextView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.mine.AboutAty
import com.talrator.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The mine tab's pages. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    @Test
    fun aboutShowsVersionRecordAndCompanyFromTheStrings() {
        val aty = Robolectric.buildActivity(AboutAty::class.java).setup().get()
        fun text(id: Int) = aty.requireViewById<TextView>(id).text.toString()
        val ctx = BaseApplication.context
        val version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        assertEquals("版本号：V$version ${ctx.getString(R.string.record_number)}", text(R.id.tv_app_version_name))
        assertEquals(ctx.getString(R.string.company_name), text(R.id.tv_company_name))
        assertEquals("关于我们", text(com.android.base.R.id.layout_title_title))
    }
}
