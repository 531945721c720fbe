package com.valvavia.sly.android.fragment

import android.widget.TextView
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.nimmessage.ShieldUidListBean
import com.valvavia.sly.android.bean.person.MedalBean
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.dialog.person.PersonMedalShowPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil

/**
 * 首页: keeps the sections, switches and society remarks that its requests bring back.
 */
class HomeFragment : BaseFragment() {

    val sections = mutableMapOf<String, SectionImageBean?>()
    var topAd: SectionImageBean? = null
    var switchConfig: JsonObject? = null
    var societyRemarks: List<Society>? = null

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initData() {
    }

    /**
     * Same modes as the medal wall: 1/3 for the viewer's own medals, 2/4 for someone else's, the
     * higher one when there is more than one medal. No popup without a matching medal.
     */
    fun showMedalPopup(item: ResponseItem<List<MedalBean>?>?, medalId: Long, medalKind: Int, userId: Long?, requestCode: Int) {
        val medals = item?.data
        val many = (medals?.size ?: 0) > 1
        val mode = if (userId == AppUtil.getCurrentUser()?.uid) (if (many) 3 else 1) else (if (many) 4 else 2)
        val medal = medals?.firstOrNull { it.id != null && it.id == medalId && it.kind != null && it.kind == medalKind }
        val host = activity as? SlyActivity ?: return
        if (medal != null) {
            PersonMedalShowPopup(host, mode, userId, medal, medals).showDialog()
        }
    }

    fun updateThirdMarketSection(result: ResponseItem<SectionImageBean>?, key: String, type: Int) {
        sections[key] = result?.data
    }

    fun updateMobileSections(result: ResponseItem<SectionImageBean>?, key: String, type: Int) {
        sections[key] = result?.data
    }

    fun updateRecommendSections(result: ResponseItem<SectionImageBean>?, key: String, type: Int) {
        sections[key] = result?.data
    }

    fun updateTopAd(result: ResponseItem<SectionImageBean>?) {
        topAd = result?.data
    }

    /**
     * Asks for the unread count again, leaving out the shielded senders.
     */
    fun updateShieldList(item: ResponseItem<ShieldUidListBean>?) {
        HttpUtil.getUnreadCount(this, true, REQUEST_UNREAD, item?.data?.shieldUidList?.joinToString(",") ?: "")
    }

    fun updateSocietyRemarks(item: ResponseItem<List<Society>>?) {
        societyRemarks = item?.data
    }

    fun updateSwitchConfig(item: ResponseItem<JsonObject>?) {
        switchConfig = item?.data
    }

    /**
     * Switches the home pager to the game library page.
     */
    fun selectGameLibraryTab() {
        view?.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.v)?.currentItem = GAME_LIBRARY_TAB
    }

    /**
     * Marks the sender name of a message that mentions the current user.
     */
    fun applyMentionSpan(textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.colorAccent))
    }

    companion object {
        const val REQUEST_UNREAD = 0x7204
        const val GAME_LIBRARY_TAB = 1
    }
}
