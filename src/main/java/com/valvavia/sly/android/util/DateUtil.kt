package com.valvavia.sly.android.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Date helpers on millisecond times.
 */
object DateUtil {

    @JvmStatic
    fun getFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.CHINA)

    /** "yyyy-MM-dd HH:mm" of a time in millis (or seconds, or a date text that is passed back). */
    @JvmStatic
    fun formatDate(time: Any?): String = when (time) {
        is Number -> getFormat("yyyy-MM-dd HH:mm").format(if (time.toLong() < 100000000000L) time.toLong() * 1000 else time.toLong())
        null -> ""
        else -> time.toString()
    }

    @JvmStatic
    fun isSameDay(time1: Long, time2: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = time1 }
        val b = Calendar.getInstance().apply { timeInMillis = time2 }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** True once [intervalSeconds] have passed from [lastShowTime] to [currentTime] (both millis). */
    @JvmStatic
    fun isIntervalPassed(lastShowTime: Long, currentTime: Long, intervalSeconds: Int): Boolean =
        currentTime - lastShowTime >= intervalSeconds * 1000L

    /** How far back chat history roams: the start (00:00) of the day [days] days before [timeMillis]. */
    @JvmStatic
    fun roamToTime(timeMillis: Long, days: Int): Long {
        val c = Calendar.getInstance()
        c.timeInMillis = timeMillis
        c.add(Calendar.DAY_OF_MONTH, -days)
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    /** [roamToTime] with the default roam of 180 days, as MemberPrivilegeHelper uses without a config. */
    @JvmStatic
    fun defaultRoamToTime(timeMillis: Long): Long = roamToTime(timeMillis, 180)
}
