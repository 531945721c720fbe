package com.valvavia.sly.android.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Millis of a "yyyy-MM-dd HH:mm:ss" time text; throws ParseException when the text does not fit.
 */
fun String.parseMillis(): Long = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(this)!!.time
