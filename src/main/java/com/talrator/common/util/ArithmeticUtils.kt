package com.talrator.common.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 精确的十进制运算
 */
object ArithmeticUtils {

    /**
     * v1 / v2，保留 10 位小数，四舍五入
     */
    fun div(v1: Double, v2: Double): Double =
        BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 10, RoundingMode.HALF_UP).toDouble()
}
