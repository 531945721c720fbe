/*
 * Parses a uid string, returning null for non-numeric or out-of-range text.
 */
package com.valvavia.splay.android.adapter.chat

object UidParser : (String) -> Long?  {
    override fun invoke(value: String): Long? {
        return value.toLongOrNull()
    }
}
