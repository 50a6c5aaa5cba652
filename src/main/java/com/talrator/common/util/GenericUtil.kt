/*
 * Reads generic type arguments by reflection from the nearest parameterized superclass. Raw types
 * are returned for parameterized arguments, so List<String> gives List. An index beyond that
 * superclass's arguments throws, and a type variable argument fails the cast.
 */
package com.talrator.common.util

import java.lang.reflect.ParameterizedType

object GenericUtil {

    /**
     * 取 obj 的类声明中第 index 个泛型实参的 Class
     * 从 obj 的类开始沿父类向上找，第一个带泛型实参的父类为准，
     * 例如 MainAty : BaseActivity<ActivityMainBinding, MainVM> 取 1 得到 MainVM
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getGenericClass(obj: Any, index: Int): Class<T> {
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null) {
            val type = clazz.genericSuperclass
            if (type is ParameterizedType) {
                val arg = type.actualTypeArguments[index]
                return (if (arg is ParameterizedType) arg.rawType else arg) as Class<T>
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("${obj.javaClass.name} has no generic superclass")
    }
}
