/*
 * Mutable room record with every field defaulted; isPlaying derives its state from readyStatus.
 */
package com.valvavia.sly.android.bean

data class PartyGameRoomBean(
    var ddRid:String="",
    var gameId:Long = 0,
    var gameName:String="",
    var mikeCount:Int=0,
    var partyMode:Int=0,
    var readyStatus:Int=0,
    var roomCount:Int=0,
    var roomSerial:String="",
    var tempHownerId:Long = 0
){
    /**
     * Only a readyStatus of 2 yields true.
     */
    fun isPlaying(): Boolean {
        return readyStatus ==2
    }
}
