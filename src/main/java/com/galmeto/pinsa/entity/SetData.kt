/*
 * Mutable pair of a nullable name and an Int image id, compared by identity.
 */
package com.galmeto.pinsa.entity

class SetData(var name: String?, var imageId: Int)
