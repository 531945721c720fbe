/*
 * Mic seat with score strings that updateMicUser does not copy.
 */
package com.valvavia.sly.android.thirdgame.bean

class DrawGuessMicBean: BaseMicBean() {

    var score: String? = null

    var totalScore: String? = null

}
