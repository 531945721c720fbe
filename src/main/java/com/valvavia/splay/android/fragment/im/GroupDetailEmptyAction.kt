/*
 * A do-nothing callback for a list of user profiles that ignores whatever it receives.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.db.UserProfileDBInfo

object GroupDetailEmptyAction : (List<UserProfileDBInfo>) -> Unit {
  override fun invoke(profiles: List<UserProfileDBInfo>) {
  }
}
