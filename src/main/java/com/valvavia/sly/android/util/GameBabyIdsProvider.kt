package com.valvavia.sly.android.util

import com.blankj.utilcode.util.h_2

/**
 * Reads the value stored under "key_game_baby_uid".
 */
internal val gameBabyIdsProvider: () -> String = {
	h_2.k().z("key_game_baby_uid", "")
}
