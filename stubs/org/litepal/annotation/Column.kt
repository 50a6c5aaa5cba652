package org.litepal.annotation

/**
 * Stand-in for LitePal's column annotation (LitePal is not served). `ignore = true` keeps a field
 * out of the table. It targets the field, so Kotlin places it there from a constructor property.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Column(val ignore: Boolean = false)
