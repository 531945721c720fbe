/*
 * On a debounced tap, caches the other society's number in memory under person_society_no, then
 * asks HttpUtil for that society's info on behalf of PersonMainActivity.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.bean.UserSocietyAndGame
import com.valvavia.sly.android.http.HttpUtil

class SocietyClickListener(
    private val game: UserSocietyAndGame,
    private val activity: PersonMainActivity
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        // The cache write comes before the request.
        CacheMemoryStaticUtils.put("person_society_no", game.otherSocietyResult.societyNo)
        HttpUtil.requestSocietyInfo(activity, game.otherSocietyResult.societyNo, 0, 0, 0)
    }
}
