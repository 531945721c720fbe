/*
 * Each call returns a new, empty mutable map of Long keys to SocietyMemberLevelBean.
 */
package com.valvavia.splay.android.adapter.chat

import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean

internal object SocietyMemberLevelsInitializer:Function0<MutableMap<Long, SocietyMemberLevelBean>> {
    override  fun invoke()  = mutableMapOf<Long, SocietyMemberLevelBean>()
}
