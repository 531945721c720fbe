/*
 * Supplies a new, empty, insertion-ordered map from Long keys to member level beans on each call.
 */
package com.valvavia.splay.android.adapter.chat

import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean

object SocietyLevelsFactory : () -> MutableMap<Long, SocietyMemberLevelBean> {
    override fun invoke(): MutableMap<Long, SocietyMemberLevelBean> {
        return LinkedHashMap()
    }
}
