/*
 * A question record that LitePal persists as a table row through LitePalSupport; the two fields
 * with ignored columns hold selection state in memory only and are never stored.
 */
package com.galmeto.pinsa.entity

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * Every parameter has a default, so an empty instance can be built; result starts as "-1" rather
 * than null, and multiSelectTemp is a linked set that keeps insertion order.
 */
data class QuestionData(
    var id: Int? = null,
    var question: String? = null,
    var type: String? = null,
    var option1: String? = null,
    var option2: String? = null,
    var option3: String? = null,
    var option4: String? = null,
    var answer: String? = null,
    var explanation: String? = null,
    var pic: String? = null,
    var chapter: String? = null,
    var subject: String? = null,
    var questionType: Int? = null,
    var count: Int? = null,
    var questionNum: Int? = null,
    var carType: String? = null,
    var carTypeSubject:String? = null,
    var optionString: String? = null,
    var result: String = "-1",
    var answerResult: String? = null,
    var serial: Int? = null,
    @Column(ignore = true)
    var isCurSelected: Boolean = false,
    @Column(ignore = true)
    var multiSelectTemp: Set<String> = linkedSetOf()
): LitePalSupport()
