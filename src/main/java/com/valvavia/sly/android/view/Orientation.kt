package com.valvavia.sly.android.view

/**
 * Direction in which GradientTextView moves its gradient over the text.
 */
enum class Orientation {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    INNER_TO_OUTER,
    RIGHT_TO_LEFT_FROM_NONE,
    LEFT_TO_RIGHT_FORM_NONE
}
