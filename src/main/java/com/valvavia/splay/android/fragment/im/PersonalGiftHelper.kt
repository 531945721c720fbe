/*
 * Gift helper aimed at one user: formatUpMike returns a single mike entry built from targetUser.
 */
package com.valvavia.splay.android.fragment.im

import android.content.Context
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.helper.SendGiftHelper

class PersonalGiftHelper(context: Context) : SendGiftHelper(context) {
  /**
   * Id and avatar of the receiver; if it is unset, the only entry has null id and avatar.
   */
  var targetUser : Pair<Long, String>? = null

  override fun formatUpMike(): List<MikeListBean.MikeBean> {
    return mutableListOf(
      MikeListBean.MikeBean().apply {
        userId = targetUser?.first
        avatar = targetUser?.second
      }
    )
  }

}
