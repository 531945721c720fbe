package com.valvavia.sly.android.ait

import android.text.style.ForegroundColorSpan

/**
 * The text color of a mention block in an input field; its own type so that mention spans can be
 * told from other color spans.
 */
class AitColorSpan(color: Int) : ForegroundColorSpan(color)
