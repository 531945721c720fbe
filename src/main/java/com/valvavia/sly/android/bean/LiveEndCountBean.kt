/*
 * Holds the end-of-stream statistics for a live room and is Serializable, so it can be passed as
 * one object; displayPoint chooses the diamond value to show from AppUtil.getEnabled().
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.util.AppUtil
import java.io.Serializable

/**
 * If type is neither 1 nor 2, isMatchRoom and isPkRoom both return false.
 */
data class LiveEndCountBean(
        val roomSerial: String?,//房间标识
        val audienceCount: Int //观看人数
        ,
        val competitionCount: Int //房间参赛人数
        ,
        val controlCount: Int //总场控数
        ,
        val fansAddCount: Int//新增粉丝数
        ,
        val giftNum: Int //礼物数
        ,
        val giveGiftUserCount: Int //送礼人数
        ,
        val gold: Int//金币
        ,
        val point: Int//钻石
        ,
        val pointD10: String?=null //钻石[new]
        ,
        val liveDuration: Int //直播时长
        ,
        val mikeCount: Int //连麦次数
        ,
        val mode: Int
        ,
        val pkCount: Int //PK局数
        ,
        val type: Int//1 PK房间 2 擂台房
        ,
        val giftLogList: List<GiftLogBean>?
        ,
        val propLogList: List<PropLogBean>?) : Serializable {

    //first为1时second取pointD10，否则取point
    val displayPoint : Pair<Int,String?>
            get() = if (AppUtil.getEnabled()){
        // pointD10 defaults to null, so the second value can be null even when the flag is on.
        1 to pointD10
    } else{
        // Turns the Int into text so both branches give the same Pair type; 120 becomes "120".
        0 to point.toString()
    }



    //是否为擂台
    fun isMatchRoom() = type == 2

    //是否为pk
    fun isPkRoom() = type == 1

}
