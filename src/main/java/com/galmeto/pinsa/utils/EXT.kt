/*
 * Top-level extensions that pick a view's image, background, text color or font from a male/female
 * flag. The font helpers default that flag to AppThemeManager.isMale(). They ignore any
 * font-loading failure, so the current typeface stays in place.
 */
package com.galmeto.pinsa.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galmeto.pinsa.R
import com.talrator.common.base.BaseApplication

/**
 * Resolves the resource through BaseApplication.context, so it can be called without a view or
 * activity at hand.
 */
fun mipmapToDrawable(resId: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(BaseApplication.context, resId)
    return drawable
}

fun ImageView.genderImageView(resId: Int, resIdFemale: Int, isMale: Boolean) {
    if (isMale) setImageResource(resId) else setImageResource(resIdFemale)
}

fun View.genderView(resId: Int, resIdFemale: Int, isMale: Boolean) {
    if (isMale) setBackgroundResource(resId) else setBackgroundResource(resIdFemale)
}

fun TextView.genderTextColor(isMale: Boolean) {
    if (isMale) setTextColor(Color.parseColor("#222222")) else setTextColor(Color.parseColor("#FC8DC2"))
}

fun android.widget.TextView.genderTextFont(isMale: Boolean = com.galmeto.pinsa.theme.AppThemeManager.isMale()) {
    val resId = if (isMale) R.font.tab else R.font.tab_female
    try {
        val tf = androidx.core.content.res.ResourcesCompat.getFont(context, resId)
        // A null font leaves the typeface as it is; style 0 is Typeface.NORMAL.
        if (tf != null) setTypeface(tf, 0)
    } catch (_: Throwable) { }
}

fun com.talrator.common.widget.TitleBar.applyTitleGenderFont(isMale: Boolean = com.galmeto.pinsa.theme.AppThemeManager.isMale()) {
    // 尝试找到 TitleBar 内第一个 TextView 作为标题并应用字体
    for (i in 0 until childCount) {
        // Only direct children are checked, and only the first TextView found is styled; if there
        // is none, nothing changes.
        val child = getChildAt(i)
        if (child is android.widget.TextView) {
            child.genderTextFont(isMale)
            break
        }
    }
}
