/*
 * Turns daily start and end clock times into millisecond bounds on the day of a given instant, and
 * a day-count gap into milliseconds.
 */
package com.valvavia.sly.android.bean

import android.util.Log

import com.blankj.utilcode.util.TimeUtils

data class RoomRecommendationConfig(val timeStart: String?,//一天的某次开始时间
                                    val timeEnd: String?,//一天的某次结束时间
                                    val timeGap: String? = null//首页推荐的时候t+1生成设置的定时时间
                    ){
    fun toTimeArea(currentTimeMs: Long): Pair<Long, Long> {
        try {
            val dateStr = TimeUtils.millis2String(currentTimeMs).substringBefore(" ")
            val sdf = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
            // The date part before the space is joined with timeStart, so timeStart must fit
            // "HH:mm:ss". Any thrown exception yields (0, 0).
            val startTime = TimeUtils.string2Millis("$dateStr $timeStart", sdf)
            val endTime = TimeUtils.string2Millis("$dateStr $timeEnd", sdf)
            return Pair(startTime, endTime)
        }catch (e :Exception){
            Log.e("RoomRecommendation","toTimeArea error",e)
            return Pair(0L,0L)
        }

    }

    fun timeGapToMs(): Long{
         // One day is always added: timeGap "2" gives (2+1)*86,400,000 = 259,200,000 ms, and a
         // null or non-numeric gap gives one day.
         return ((timeGap?.toLongOrNull() ?: 0L) + 1L) * 24 * 60 * 60 *1000
    }
}
