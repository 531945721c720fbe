package com.valvavia.sly.android.bean

/**
 * records defaults to null, so callers must treat a null list separately from an empty one.
 */
data class MineGameRecordBean(var records: List<GameRecordBean>? = null)
