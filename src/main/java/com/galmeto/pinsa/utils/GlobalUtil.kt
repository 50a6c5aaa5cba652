/*
 * Empty singleton object with no fields, methods or state.
 */
package com.galmeto.pinsa.utils

object GlobalUtil {

}
