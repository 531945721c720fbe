/*
 * Shows a bottom sheet with one tab page per red-packet section, built lazily from
 * redPacketsSectionBatchData: coin sections get an AybRedPacketFragment and gift sections a
 * GiftRedPacketFragment, each holding a back reference to this popup. Tab titles and pages come
 * from two separate lazy walks over the same list with the same key filter, so their indexes line
 * up. The send_ayb_money text is shared state written by the two property setters and by the
 * page-change callback, which picks the value for the visible page. Clicks on three views go to a
 * caller-set listener, and this class has no dismiss call of its own.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import callback.ClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.fragment.AybRedPacketFragment
import com.valvavia.sly.android.fragment.GiftRedPacketFragment
import com.lxj.xpopup.XPopup

/**
 * 显示爱游币与礼物红包
 *
 */
class SendRedPacketPopup(
    context: Context,
    private val balance: String?,
    private val redPacketsSectionBatchData: List<SectionGoodBean>
) : BottomPopupView(context),
    View.OnClickListener {

    private var clickListener: ClickListener? = null
    var mOnSendRedPacketListener: RedPacketCallback? = null
    var mGoodsDetailBean: GoodsDetailBean? = null
        set(value) {
            // If the view is not found, for example before onCreate, the ?. skips the update; the
            // value stays in the field and is shown on the next non-coin page selection.
            field = value
            findViewById<TextView>(R.id.send_ayb_money)?.text = value?.retail_price
        }

    /**
     * Keys other than the two handled ones add no title, and the adapter block skips them the same
     * way, so for sections [coin, unknown, gift] both lists hold two entries in the same order:
     * index 0 coin, index 1 gift.
     */
    private val tabTexts: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            redPacketsSectionBatchData.forEach {
                when (it.sectionKey) {
                    "room_coin_red_packets" -> add("爱游币红包") // ✅ 处理固定的 "爱游币红包"
                    "room_gift_red_packets" -> add("礼物红包") // ✅ 处理固定的 "礼物红包"
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Casts the popup's activity to FragmentActivity; first access happens in onCreate, when the
     * adapter is attached to the ViewPager2.
     */
    private val adapter: MyViewPager2Adapter by lazy {
        val adapter =
            MyViewPager2Adapter((activity as FragmentActivity))
        // Each matching section gets a new fragment instance configured with that section, so two
        // sections with the same key give two pages.
        redPacketsSectionBatchData.forEach {
            when (it.sectionKey) {
                "room_coin_red_packets" -> {
                    adapter.addFragment(
                        AybRedPacketFragment.newInstance().apply {
                            popup = this@SendRedPacketPopup
                            setSelectedGoodsFromSection(it)
                        })
                }

                "room_gift_red_packets" -> {
                    adapter.addFragment(
                        GiftRedPacketFragment.newInstance().apply {
                            popup = this@SendRedPacketPopup
                            requestSectionGoods(it)
                        })
                }

                else -> {

                }
            }
        }
        adapter
    }



    override fun getImplLayoutId(): Int {
        return R.layout.popup_send_red_packet
    }

    override fun onCreate() {
        super.onCreate()
        val viewPager2 = findViewById<ViewPager2>(R.id.viewPager)
        viewPager2.adapter = adapter
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The coin page shows mAybRedPacketMoney and every other page shows the selected goods
                // price, so each setter's text is overwritten when the page changes.
                if (adapter.fragments[position] is AybRedPacketFragment) {
                    findViewById<TextView>(R.id.send_ayb_money)?.text = mAybRedPacketMoney
                } else {
                    findViewById<TextView>(R.id.send_ayb_money)?.let {
                        it.text = mGoodsDetailBean?.retail_price
                    }
                }
            }
        })

        // Titles are written only into a tab's custom view containing an R.id.content TextView;
        // without one, bindTabText does nothing.
        TabLayoutMediator(findViewById(R.id.tabLayout), viewPager2) { tab, position ->
            bindTabText(tab, position)
        }.attach()

        findViewById<View>(R.id.ayb_recharge_ll).setOnClickListener(this)
        findViewById<View>(R.id.rule_tv).setOnClickListener(this)
        findViewById<View>(R.id.send_red_ll).setOnClickListener(this)

        setAybMoneyText(balance)
    }

    fun showPopup() {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .hasStatusBar(false) // 关闭状态栏处理逻辑
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .enableDrag(true)
            .autoFocusEditText(false)
            .asCustom(this)
            .show()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        clickListener = onClickListener
    }

    private fun bindTabText(tab: TabLayout.Tab, position: Int) {
        val customView = tab.customView
        val textView = customView?.findViewById<TextView>(R.id.content)

        textView?.let {
            it.text = tabTexts[position]
        }

    }

    /**
     * Forwards only the tapped view; the popup stays open, so the listener has to dismiss it when
     * needed.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
    }

    /**
     * This class only stores an instance in mOnSendRedPacketListener and calls none of these
     * methods itself.
     */
    interface RedPacketCallback {
        fun onClickClaimCondition(index: Int, info: String? = null)
        fun onGoodsSelected(goods: GoodsDetailBean)
        fun onBalanceChanged(balance: String)
    }

    var mAybRedPacketMoney: String? = null
        set(value) {
            // The page callback writes this value back whenever the coin page becomes current, so
            // it survives switching tabs.
            field = value
            findViewById<TextView>(R.id.send_ayb_money)?.text = value
        }

    fun setAybMoneyText(text: String?) {
        // Writes the balance view, not the send amount; null shows "0". onCreate calls it once
        // with the constructor balance.
        findViewById<TextView>(R.id.ayb_money_tv)?.text = text ?: "0"
    }

    fun getGiftRedPacketFragment(): GiftRedPacketFragment {
        // Returns the first gift fragment in the adapter, whatever its index.
        return adapter.fragments.filterIsInstance<GiftRedPacketFragment>().first()
    }

    fun getAybRedPacketFragment(): AybRedPacketFragment {
        // Checks index 0 and otherwise casts index 1; with a gift page at both places the cast
        // throws, and with fewer than two pages and no coin page at 0 the index throws.
        return if (adapter.fragments[0] is AybRedPacketFragment) {
            adapter.fragments[0] as AybRedPacketFragment
        } else {
            adapter.fragments[1] as AybRedPacketFragment
        }
    }

    fun getCurrentItem(): Int {
        // Returns 1 when the page shown is the coin fragment, whatever its index, otherwise 0.
        return if (adapter.fragments[findViewById<ViewPager2>(R.id.viewPager).currentItem] is AybRedPacketFragment) {
            1
        } else {
            0
        }
    }
}
