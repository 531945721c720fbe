package com.valvavia.splay.android.adapter.chat

internal object UidParser:Function1<String, Long?> {
    /**
     * Returns null instead of throwing for non-numeric or out-of-range text.
     */
    override  fun invoke(it:String) = it.toLongOrNull()
}
