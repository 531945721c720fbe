/*
 * Game phases in declared order: NONE, READY, SELECT_WORD, DRAWING, then SCORE.
 */
package com.valvavia.sly.android.thirdgame.bean

enum class GameStatus {
    NONE, READY, SELECT_WORD, DRAWING, SCORE;
}
