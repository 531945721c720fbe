/*
 * Base for gift-sending pages that holds state shared with the gift popup: selected tab, goods
 * adapter and list, extra arguments and paging. reload just reruns initData.
 */
package com.valvavia.splay.android.fragment.gift

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.valvavia.sly.android.adapter.GiftGoodsAdapter
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.BaseGiftPopup
import com.valvavia.sly.android.fragment.VbBaseFragment

abstract class SendGiftFragment<VB : ViewBinding> : VbBaseFragment<VB>() {

    var selectedTab = 0
    var goodsAdapter: GiftGoodsAdapter? = null
    var giftPopup: BaseGiftPopup? = null
    var extraBundle: Bundle? = null
    var goodsList: List<SectionGoodBean.GoodsBean>? = null
    var refreshEnabled = true
    /**
     * pageNo starts at 1 and refreshEnabled at true; neither changes here, so subclasses own their
     * updates.
     */
    var pageNo = 1
    /** Chat session type, taken from the gift popup location (2 group chat, 128 family chat). */
    val chatType: Int
        get() = giftPopup?.mLoc ?: 0

    open fun reload() {
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAB_LABEL_1 = "礼物"
        const val TAB_LABEL_2 = "背包"
        const val TAB_LABEL_3 = "密友"
        const val TAB_LABEL_4 = "装扮"
        const val TAB_LABEL_5 = "粉丝团"
        /**
         * Key string for a tab value, kept beside the five tab label constants.
         */
        const val TAB_KEY = "tab_key"

        const val PAGE_SIZE = 50
    }
}
