/*
 * Declares an empty singleton object with no state or behavior.
 */
package com.galmeto.pinsa.repo

object LocalRepository {
}
