/*
 * Mutable record of three integer counters and a win ratio kept as text, all defaulted.
 */
package com.valvavia.sly.android.bean

data class  RbGamUser(
var  cunt:Int=0,
var level:Int=0,
var  winCunt:Int=0,
var  winRatio:String="",
)
