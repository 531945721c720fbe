/*
 * Team layouts, each with a person count per team and a team count; NONE has zero of both.
 */
package com.valvavia.sly.android.thirdgame.bean

/**
 * 组队模式
 */
enum class TeamMode(var teamPerson: Int, var teamCount: Int) {
    NONE(0, 0),
    MODE_1_2(1, 2),
    MODE_1_3(1, 3),
    MODE_1_4(1, 4);
}
