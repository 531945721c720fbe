package com.valvavia.sly.android.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time texts of rooms and messages ("yyyy-MM-dd HH:mm:ss"), durations, and the input check for
 * special characters.
 */
object TimeUtil {

    private const val PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** Anything but letters (any script), digits and spaces counts as a special character. */
    private val SPECIAL = Regex("[^\\p{L}\\p{N}\\s]")

    @JvmStatic
    fun containsSpecialChar(text: CharSequence?): Boolean = text != null && SPECIAL.containsMatchIn(text)

    /** A time in millis as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatTime(millis: Long): String = SimpleDateFormat(PATTERN, Locale.CHINA).format(millis)

    /** Millis of a "yyyy-MM-dd HH:mm:ss" text, or of a time number; 0 when it cannot be read. */
    @JvmStatic
    fun parseTime(time: Any?): Long {
        if (time is Number) return convertTime(time)
        val text = time?.toString()
        if (text.isNullOrBlank()) return 0L
        text.trim().toLongOrNull()?.let { return convertTime(it) }
        return try {
            SimpleDateFormat(PATTERN, Locale.CHINA).parse(text.trim())?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /** Millis as "HH:mm:ss" (hours not capped at a day). */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val s = (millis / 1000).coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /** A message time in millis, given in seconds or millis (number or text). */
    @JvmStatic
    fun convertTime(time: Any?): Long {
        val t = when (time) {
            is Number -> time.toLong()
            null -> 0L
            else -> return parseTime(time)
        }
        return if (t in 1 until 100000000000L) t * 1000 else t
    }

    /** The oldest message time shown when history is limited to [days] days back from now. */
    @JvmStatic
    fun toHistoryAnchorTime(days: Number?): Long =
        System.currentTimeMillis() - (days?.toLong() ?: 0L) * 24 * 3600 * 1000

    @JvmStatic
    fun isAliPayInstalled(context: Context?): Boolean {
        context ?: return false
        return try {
            context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0) != null
        } catch (e: Exception) {
            false
        }
    }

    /** Whether the app is in use (an activity of it is started), the period the float ball shows in. */
    @JvmStatic
    fun isInActivePeriod(context: Context?): Boolean = ActivityForegroundTracker.getInstance().isInForeground
}

/**
 * Server time in millis, as last given by the server (SharedPreferenceUtil.utcMs); 0 when none was given (utcMs then
 * reads the clock, and the world channel would drop every message that arrives, each stamped before it).
 */
fun getServerTime(): Long = SharedPreferenceUtil.SP_UTIL_DELEGATE.getLong(SharedPreferenceUtil.UTC_MS_KEY, 0L)
