/*
 * Rebuilds the TextView's current text as a SpannableString and styles every regex match, so it
 * must run after the text is set.
 */
package com.talrator.common.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 给文字中匹配 regex 的部分设置字号（sp）、颜色（颜色资源）、下划线和点击
 * 点击时回调匹配到的文字
 */
fun TextView.textRegularFilter(
    regex: Regex,
    textSize: Float,
    color: Int,
    isUnderline: Boolean = false,
    needClick: Boolean = true,
    clickCallback: ((String) -> Unit)? = null,
) {
    val content = SpannableString(text)
    val colorValue = ContextCompat.getColor(context, color)
    regex.findAll(content).forEach { match ->
        val start = match.range.first
        // IntRange is inclusive but span ends are exclusive, so a match over indices 2..4 becomes
        // start 2 and end 5.
        val end = match.range.last + 1
        // toInt drops the fraction, so 14.5 becomes 14, and dip=true scales the size by screen
        // density.
        content.setSpan(AbsoluteSizeSpan(textSize.toInt(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan(colorValue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (needClick) {
            content.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickCallback?.invoke(match.value)
                }

                // Overrides the default link look, so the match keeps colorValue and is underlined
                // only when isUnderline is true.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = colorValue
                    ds.isUnderlineText = isUnderline
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (isUnderline) {
            content.setSpan(android.text.style.UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = content
    if (needClick) {
        // LinkMovementMethod is what delivers taps to a ClickableSpan; the transparent highlight
        // hides the press background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}
