package com.valvavia.sly.android.ait

/**
 * What AitWatcher asks of its edit field: an "@" was typed, a mention block is to be inserted, or
 * a whole mention block is to be deleted.
 */
interface AitCallback {
    /** "@" was typed: the field may open the member picker. */
    fun onAtInput()

    /** Inserts [content] (the mention text) at [at]. */
    fun onAitInsert(at: Int, content: String)

    /** Deletes the mention block of [length] characters that starts at [start]. */
    fun onAitDelete(start: Int, length: Int)
}
