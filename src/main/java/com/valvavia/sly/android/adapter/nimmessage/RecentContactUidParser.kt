/*
 * Parses a recent-contact id string to a Long, or null if not numeric.
 */
package com.valvavia.sly.android.adapter.nimmessage

object RecentContactUidParser : (String) -> Long? {
  override fun invoke(it: String): Long? = it.toLongOrNull()
}
