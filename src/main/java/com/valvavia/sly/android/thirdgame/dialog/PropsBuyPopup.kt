/*
 * A bottom popup for buying and using game props, with a two-tab pager: one tab buys goods, the
 * other holds items already owned. onCreate registers with EventBus, builds the pager, binds
 * clicks and fills the balance labels; beforeDismiss unregisters and clears the fragments. The
 * action button reads the selected item of the current tab's fragment. Goods with giftType 7 or 8
 * are paid with points, other goods with coins through native pay, and owned outfits are used
 * directly. The popup passes itself to GameStartRequester as the RequestLoadingCallback, so
 * failures arrive in error(), and a native payment finishes through a GamePayEvent that leads to
 * useShopProp.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.event.GamePayEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.fragment.PropsBuyFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.widget.DrawableText
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
* 描述: 道具购买弹窗
*/
@SuppressLint("ViewConstructor")
class PropsBuyPopup(
    var context: FragmentActivity,
    var gameId: Long,
    var useUid: Long,
    var serialNo: String? = null
) : BottomPopupView(context), RequestLoadingCallback {
    companion object {
        /**
         * Put into the native pay data and checked in onMessageEvent, so only payments started
         * from this popup go on to useShopProp.
         */
        const val REQUEST_CODE_PAY = 10000
    }

    /**
     * Index of the selected page, 0 for buying and 1 for owned props. It picks the fragment the
     * action button reads and sets the button's label and visibility.
     */
    private var currentPosition = 0

    /**
     * Set only by the second fragment's listener. On tab 0 it is ignored.
     */
    private var actionEnabled = false

    private val mAdapter: MyViewPager2Adapter by lazy { MyViewPager2Adapter(context) }
    private val mTabTexts by lazy { arrayOf("道具购买", "我的道具") }
    /**
     * Lazy lookups resolve on first access, so they must not be touched before the layout is
     * inflated, which is in onCreate or later.
     */
    private  val viewPage2 : ViewPager2 by lazy {findViewById(R.id.view_page2) }
    private val actionTv: TextView by lazy {findViewById(R.id.action_tv)}
    private val tabLayout: TabLayout by lazy {findViewById(R.id.tab_layout)}
    private val aybMoneyTv: TextView by lazy {findViewById(R.id.ayb_money_tv)}
    private val ydMoneyTv by lazy {findViewById<DrawableText>(R.id.yd_money_tv)}

    /** 缓存 findViewById 的结果 */
    private val viewCache = mutableMapOf<Int, View>()
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it  // 缓存起来
        }
    }
    fun clearViews(){
        viewCache.clear()
    }

    override fun getImplLayoutId(): Int = R.layout.popup_props_buy

    override fun onCreate() {
        super.onCreate()

        EventBus.getDefault().register(this)

        setupViewPager()
        bindClickListeners()
        updateBalanceViews()
    }

    private fun setupViewPager() {
        val fragments = listOf(
            PropsBuyFragment.newInstance(0,gameId),
            PropsBuyFragment.newInstance(1,gameId).apply {
                // Only the owned-props fragment gets a listener, so on that tab the button appears
                // only after the fragment reports enable(true).
                listener = object : PropsBuyFragment.EnableListener {
                    override fun enable(enable: Boolean) {
                        actionEnabled = enable
                        updateActionVisibility()
                    }
                }
            }
        )
        mAdapter.addFragment(fragments[0])
        mAdapter.addFragment(fragments[1])
        viewPage2.adapter = mAdapter
        viewPage2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The position is stored before the label and visibility are updated, because
            // updateActionVisibility reads it.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                actionTv.text = if (position == 0) "购买" else "使用"
                updateActionVisibility()
            }
        })

        TabLayoutMediator(tabLayout, viewPage2) { tab, position ->
            tab.text = mTabTexts[position]
            // Tabs get their text directly; the custom view branch applies only when a tab has a
            // custom view containing R.id.content.
            tab.customView?.findViewById<TextView>(R.id.content)?.let { tvContent ->
                tvContent.text = mTabTexts[position]

            }
        }.attach()
    }


    private fun bindClickListeners() {
        // 喵星币充值
        aybMoneyTv.setOnClickListener {
            showCoinRechargePopup()
        }
        // 游豆充值
        ydMoneyTv.setOnClickListener {
            jumpToRecharge()
        }

        actionTv.setOnClickListener {
            // The cast expects every fragment in the adapter to be a PropsBuyFragment. Both are
            // added in setupViewPager.
            val fragment = mAdapter.fragments[currentPosition] as PropsBuyFragment
            // With no selected item or no current user, the click does nothing.
            val item = fragment.getSelectedItem() ?: return@setOnClickListener
            val userInfo =  AppUtil.getCurrentUser() ?: return@setOnClickListener

            if (item is SectionGoodBean.GoodsBean) {
                // giftType 为 7、8 时按积分价格支付
                if (item.giftType == 7 || item.giftType == 8) {
                    // The first value of pointPrice chooses the balance: 0 compares with point, 1
                    // with pointD10. For example, (1, "50") with pointD10 "30.5" gives 30.5 < 50,
                    // so the points pay popup opens with point_price. A missing or unreadable
                    // amount counts as 0.
                    val (uuTag, uuRankTag) = item.pointPrice
                    val uuNumber = (uuRankTag ?: "0").toFloatOrNull() ?: 0f

                    if (uuTag == 0 && (userInfo.point ?: 0L) >= uuNumber) {
                        GameStartRequester.redeemShopGoods(this, item.code ?: "")
                    } else if (uuTag == 1 && (userInfo.pointD10?.toFloatOrNull() ?: 0f) >= uuNumber) {
                        GameStartRequester.redeemShopGoods(this, item.code ?: "")
                    } else {
                        showPointPayPopup(item.point_price ?: "")
                    }

                } else {
                    // Unreadable strings count as 0. For example, balance "12" and price "15" open
                    // the coin recharge popup and show the toast.
                    val balance = userInfo.balance?.toFloatOrNull() ?: 0f
                    val price = item.retailPrice?.toFloatOrNull() ?: 0f
                    if (balance >= price) {
                        startNativePay(item)
                    } else {
                        showCoinRechargePopup()
                        GameToast.showUnusualToast("喵星币余额不足")
                    }
                }

            } else if (item is OutfitBean) {
                // Outfits skip payment and are used with their id as the avatar frame.
                GameStartRequester.useShopProp(this, gameId, useUid, serialNo, avatarFrameId = item.id)
            }
        }
    }


    private fun startNativePay(bean: SectionGoodBean.GoodsBean){
        // A single unit is always bought. REQUEST_CODE_PAY goes into the data so it can be matched
        // in the later GamePayEvent.
        val data = mutableMapOf<String,String>().apply {
            put("goods_code",bean.code?:"")
            put("goods_num","1")
            put("pay_method","7")
            put("requestCode","$REQUEST_CODE_PAY")
        }

        val payData = GsonUtils.toJson(data,object : TypeToken<Map<String,String>>(){}.type)
        val activity = ActivityUtils.getTopActivity()

        // When there is no top activity, no payment starts.
        if (activity == null){
            return
        }
        val payAgent = NativePayHelper.instance
        payAgent.startPay(activity, payData)
    }


    private fun showPointPayPopup(price: String) {
        // Each web popup needs the top activity to be a BaseActivity; otherwise nothing is shown.
        val baseActivity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
        baseActivity.showWebViewPopup(
            "/fastPayDialogLianhu?type=point&price=${price}"
        )
    }

    private fun showCoinRechargePopup() {
        val activity = ActivityUtils.getTopActivity() as? BaseActivity ?: return
        activity.showWebViewPopup(
            url = "/fastPayLianhu?key=SG_shop_card_coin",
            type = 1
        )
    }

    private fun jumpToRecharge() {
        val activity  = ActivityUtils.getTopActivity() as?  BaseActivity ?: return
        activity.jumpTo(9,Bundle().apply {
            putString("rechargeType","1")
        })
    }

    @SuppressLint("SetTextI18n")
    fun updateBalanceViews() {
        val user = AppUtil.getCurrentUser()
        aybMoneyTv.text = user?.balance ?: "0"

        ydMoneyTv?.run {
            text = user?.point_2?.second ?:"0"
            val builder = DrawableText.DrawableTextBuilder(16)
            builder.setShowDrawable(true)
            val drawableRes = if (AppUtil.getEnabled())
                R.drawable.ic_asset_xyg else R.drawable.ic_asset_xyg_old
            builder.setDrawable(ResourcesCompat.getDrawable(resources, drawableRes, null))
            val size = SizeUtils.dp2px(16f)
            builder.setDrawableSize(size, size)
            applyDrawable(builder)
        }
    }

    private fun updateActionVisibility() {
        // Tab 0 always shows the button. Tab 1 shows it only when actionEnabled is set. INVISIBLE
        // keeps the button's space in the layout.
        if (currentPosition == 0){
            actionTv.visibility = View.VISIBLE
        } else  if (actionEnabled) {
            actionTv.visibility = View.VISIBLE
        } else {
            actionTv.visibility = View.INVISIBLE
        }
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // Matches the register call in onCreate; without it, the popup would keep receiving events
        // after it closes.
        EventBus.getDefault().unregister(this)
        mAdapter.clearFragments()
    }

    override fun error(e: Throwable?, what: Int) {
        when(e) {
            is ApiException -> {
                // Error code 20110 is handled as a low coin balance: a toast, then the recharge
                // popup. Other ApiExceptions show their message. Any other error type shows its
                // message too.
                if(e.errorCode == 20110){
                    GameToast.showUnusualToast("喵星币余额不足")
                    showCoinRechargePopup()
                } else {
                    GameToast.showUnusualToast(e.message)
                }
            }
            else -> GameToast.showUnusualToast(e?.message ?: "请求失败")
        }
    }

    // 购买或使用成功回调
    fun onPurchaseSuccess() {
        // Tab 0 reports both buying and using, since a successful purchase goes on to useShopProp
        // in onPurchaseResult.
        val text = when (currentPosition) {
            0 -> "道具购买成功，已成功使用"
            else -> "道具使用成功"
        }
        GameToast.showSuccessToast(text)
        dismiss()
    }

    fun onPurchaseResult(goodsCode: String, resp: ResponseItem<Any>?) {
        // On success, the user info refresh is posted for MainActivity, and the bought goods are
        // then used by their code. On failure, the response message is shown.
        if (resp?.isSuccess == true) {
            EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
            GameStartRequester.useShopProp(this, gameId, useUid, serialNo, goodsCode)
        } else {
            GameToast.showUnusualToast(resp?.message ?: null)
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Delivered on the main thread. Only a GamePayEvent with this popup's request code acts;
        // any other event is ignored.
        when (messageEvent) {
            is GamePayEvent -> {
                if (messageEvent.requestCode == REQUEST_CODE_PAY){
                    GameStartRequester.useShopProp(this, gameId, useUid, serialNo, messageEvent.goodsCode)
                }
            }

        }
    }

    fun showPopup() {
        // Shows this instance as a custom popup with no status bar, navigation bar or status bar
        // shadow.
        XPopup.Builder(context)
            .hasStatusBar(false)
            .hasNavigationBar(false)
            .hasStatusBarShadow(false)
            .asCustom(this)
            .show()
    }



}
