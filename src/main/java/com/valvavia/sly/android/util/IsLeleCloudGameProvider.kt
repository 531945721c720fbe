/*
 * Compares two different fixed strings, so the lambda always returns false.
 */
package com.valvavia.sly.android.util

import android.text.TextUtils

val isLeleCloudGameProvider: () -> Boolean = {
	TextUtils.equals("com.valvavia.splay", "com.lele.cloudgame")
}
