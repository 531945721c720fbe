package com.valvavia.sly.android.fragment

import com.valvavia.splay.android.bean.im.GroupChatBean

/**
 * 组chat nos
 */
fun GroupChatNosLambda(): LinkedHashMap<String, GroupChatBean> {
    // LinkedHashMap keeps insertion order. Each call returns a new, empty map.
    return LinkedHashMap<String, GroupChatBean>()
}
