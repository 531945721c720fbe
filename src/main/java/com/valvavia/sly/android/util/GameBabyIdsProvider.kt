package com.valvavia.sly.android.util

import com.blankj.utilcode.util.CacheDiskUtils

/**
 * Reads the value stored under "key_game_baby_uid".
 */
internal val gameBabyIdsProvider: () -> String = {
	CacheDiskUtils.getInstance().getString("key_game_baby_uid", "")
}
