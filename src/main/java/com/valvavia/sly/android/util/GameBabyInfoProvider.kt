package com.valvavia.sly.android.util

import com.blankj.utilcode.util.CacheDiskUtils

/**
 * Reads the value stored under "key_game_baby_info".
 */
internal val gameBabyInfoProvider: () -> String = {
	CacheDiskUtils.getInstance().getString("key_game_baby_info", "")
}
