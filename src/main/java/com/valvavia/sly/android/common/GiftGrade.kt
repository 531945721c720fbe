package com.valvavia.sly.android.common

/**
 * Number effect grade of a gift banner (the server's numEft): the three plain grades and the three
 * double-hit grades, each drawn with its own digit images by GiftNumView.
 */
enum class GiftGrade(val value: Int) {
    NUM_LOW(1),
    NUM_MIDDLE(2),
    NUM_HIGH(3),
    DOUBLE_HIT_NUM_LOW(4),
    DOUBLE_HIT_NUM_MIDDLE(5),
    DOUBLE_HIT_NUM_HIGH(6)
}
