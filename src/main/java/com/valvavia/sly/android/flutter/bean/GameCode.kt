/*
 * Lists game codes as string values, with a map from code to constant and a prefix check that
 * works on raw code strings.
 */
package com.valvavia.sly.android.flutter.bean

//key:flutter，具体业务
//value:code
enum class GameCode(val code: String) {

    //语音接龙
    chatFriend("chat_friend"),

    //关爱鲨鱼
    careShark("sf_care_shark"),

    //炸弹鸭
    bombDuck("sg_bombduck"),

    //你画我猜
    drawAndGuess("sg_draw_and_guess"),

    //骗子酒馆
    liarsBars("sg_liars_bar"),

    //画者有意
    secretPainter("sg_secret_painter"),

    //台球
    sudEightBall("sud_eight_ball"),

    //飞行棋
    sudLudo("sud_ludo"),

    //你画我猜
    drawRelay("sg_draw_relay"),

    //游戏海盗
    pirate("sf_pirate");


    companion object {
        //code集合
        @JvmStatic
        val codeMap = values().associateBy { it.code }


        /**
         * 判断是否是自研游戏
         */
        @JvmStatic
        fun isSfOrSgCode(gameCode:String):Boolean{
            // Checks the raw string, not the enum: "sg_bombduck" and "sf_pirate" give true,
            // "sud_ludo" and "chat_friend" give false, and the match is case-sensitive.
            return gameCode.startsWith("sf_")||gameCode.startsWith("sg_")
        }
    }


}
