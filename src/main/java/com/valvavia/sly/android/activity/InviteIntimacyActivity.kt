/*
 * Lets the user pick a friend and a gift tier, then either sends that gift or applies for a
 * close-friend relationship with the friend. initData loads the gift goods. handleGoodsResponse
 * joins their codes to request remaining card counts, and applyCardRemain merges those counts into
 * goodsList before refreshGoodsView draws the tier matched by faceValue. The invite button
 * branches on tabIndex: tab 1 first fetches the intimacy value, and handleShipValueResponse then
 * shows either the failure popup or the confirmation popup, whose OK button calls purchaseGoods.
 * profile, goodsList, faceValue, tabIndex and shipValue are shared state read by these callbacks,
 * so a friend and the goods must both be loaded before an invite goes through.
 */
package com.valvavia.sly.android.activity

import com.lxj.xpopup.XPopup
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityInviteIntimacyBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.CloseFriendInvitePopup
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.event.InviteUserEvent
import com.valvavia.splay.android.popup.personal.IntimacyFailedPopup
import com.valvavia.splay.android.popup.personal.InviteFriendPopup
import java.math.BigDecimal
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class InviteIntimacyActivity : VbBaseActivity<ActivityInviteIntimacyBinding>() {


    companion object {
        /**
         * Tags the applyFriendship request so that error() can recognise a failed friendship
         * application.
         */
        const val REQUEST_CODE = 2049
        const val ARGS_KEY = "args"
        const val FACE_VALUE_KEY = "face_value"

        /**
         * The bundle goes under ARGS_KEY and initData reads user_id, user_avatar and user_name
         * from it. faceValue is added only when it is non-empty, so the default empty string
         * leaves tier 1 selected.
         */
        fun start(activity: Activity, bundle: Bundle? = null, faceValue: String? = "") {
            val intent = Intent(activity, InviteIntimacyActivity::class.java)
            if (bundle != null) {
                intent.putExtra(ARGS_KEY, bundle)
            }
            if (!TextUtils.isEmpty(faceValue)) {
                intent.putExtra(FACE_VALUE_KEY, faceValue)
            }
            activity.startActivity(intent)
        }
    }


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityInviteIntimacyBinding =
        ActivityInviteIntimacyBinding.inflate(inflater, container, true)

    /**
     * The invite target. It stays null until it is set from the launch bundle or an
     * InviteUserEvent, and refreshUserView enables the invite button once it exists.
     */
    private var profile: UserProfile? = null

    /**
     * Gift tiers from the section request. applyCardRemain later overwrites each entry's remain.
     */
    private var goodsList: List<SectionGoodBean.GoodsBean>? = null

    /**
     * The last intimacy response. The failure popup reads ship to choose the connected or
     * unconnected page.
     */
    private var shipValue: ShipValueBean? = null

    /**
     * The selected tier, 1 to 6. getSelectedGoods matches it against GoodsBean.faceValue.
     */
    private var faceValue = 1

    /**
     * 0 sends a gift through giftGoods, and 1 applies for friendship through applyFriendship after
     * an intimacy check. It starts at 1, so initData selects item02.
     */
    private var tabIndex = 1


    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = true, fitsSystemWindows = false)
    }

    override fun applyEvent() {

        viewBinding?.ivBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressed()
                finish()
            }
        })

        viewBinding?.ivQuestion?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                CommonActivity.start(this@InviteIntimacyActivity, "IntimateExplan",
                    Bundle().apply {
                        putString("title","亲密好友说明")
                    })
            }
        })

        viewBinding?.llChoosePeople?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showInvitePopup()
            }
        })

        viewBinding?.btnInvite?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // If no goods match the current faceValue, because the list is not loaded or the
                // tier is absent, the click does nothing.
                if (getSelectedGoods() == null) return
                if(tabIndex == 0){
                    val remain = getSelectedGoods()?.remain
                    val currentUser= AppUtil.getCurrentUser()
                    val selectedGoods = getSelectedGoods()
                    // The top-up page opens and the invite stops only when no card remains and the
                    // balance is below the retail price. For example, balance 5 against price 10
                    // gives compareTo -1 and stops. With remain 1 the check passes whatever the
                    // balance.
                    if (remain!! <= 0 && BigDecimal(currentUser?.balance).compareTo(BigDecimal(selectedGoods?.retailPrice)) ==-1) {
                        //余额不足
                        showWebViewPopup(url = "/fastPayLianhu?key=SG_shop_card_coin", type = 1)
                        GameToast.showPlainToast("喵星币余额不足")
                        return
                    }
                }
                // Tab 1 does not open the popup directly. getShipValue with type 1 leads to
                // handleShipValueResponse, which chooses between the failure popup and the
                // confirmation popup.
                if (tabIndex == 1) {
                    //先获取亲密值
                    HttpUtil.getShipValue(
                        this@InviteIntimacyActivity,
                        profile?.id.toString(),
                        1
                    )
                } else {
                    showCloseFriendPopup()
                }

            }
        })

        // Each of the six tier buttons clears the others, marks itself, stores its tier and
        // redraws the gift.
        viewBinding?.tvFaceValue1?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue1?.isSelected = true
                faceValue = 1

                refreshGoodsView()
            }
        })

        viewBinding?.tvFaceValue2?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue2?.isSelected = true
                faceValue = 2

                refreshGoodsView()
            }
        })

        viewBinding?.tvFaceValue3?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue3?.isSelected = true
                faceValue = 3

                refreshGoodsView()
            }
        })

        viewBinding?.tvFaceValue4?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue4?.isSelected = true
                faceValue = 4

                refreshGoodsView()
            }
        })

        viewBinding?.tvFaceValue5?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue5?.isSelected = true
                faceValue = 5

                refreshGoodsView()
            }
        })

        viewBinding?.tvFaceValue6?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTabSelection()
                viewBinding?.tvFaceValue6?.isSelected = true
                faceValue = 6

                refreshGoodsView()
            }
        })


        // These two listeners only switch tabIndex and the selection state. The gift view is not
        // refreshed.
        viewBinding?.item01?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTopSelection()
                v?.isSelected = true
                tabIndex = 0
            }
        })

        viewBinding?.item02?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clearTopSelection()
                v?.isSelected = true
                tabIndex = 1
            }
        })
    }

    /**
     * shipReverse defaults to -2, the value the popup check treats as no relationship type chosen.
     * Callers pass -1 for tiers up to 4, or the popup's choice for higher tiers.
     */
    private fun purchaseGoods(good: SectionGoodBean.GoodsBean?, shipReverse: Int = -2) {
        if (good == null) return
        if (tabIndex == 1) {
            // Tagged with REQUEST_CODE, so a 60200 failure reaches showIntimacyFailedPopup through
            // error().
            HttpUtil.applyFriendship(
                this@InviteIntimacyActivity,
                good.code ?: "",
                profile?.id.toString(),
                shipReverse,
                REQUEST_CODE
            )
        } else {
            // Passes quantity "1", then 15 when giftType is 1 and 7 otherwise, plus the goods bean
            // itself.
            HttpUtil.giftGoods(
                this@InviteIntimacyActivity,
                good.code ?: "",
                "1",
                if (good.giftType == 1) 15 else 7,
                profile?.id?.toString(),
                shipReverse = shipReverse,
                regularGoods = good
            )
        }
    }

    private fun clearTabSelection() {
        viewBinding?.tvFaceValue1?.isSelected = false
        viewBinding?.tvFaceValue2?.isSelected = false
        viewBinding?.tvFaceValue3?.isSelected = false
        viewBinding?.tvFaceValue4?.isSelected = false
        viewBinding?.tvFaceValue5?.isSelected = false
        viewBinding?.tvFaceValue6?.isSelected = false
    }

    private fun clearTopSelection() {
        viewBinding?.item01?.isSelected = false
        viewBinding?.item02?.isSelected = false
    }

    /**
     * Tier 1 starts selected. The invite button stays disabled until refreshUserView runs with a
     * profile.
     */
    override fun initView() {
        super.initView()
        clearTabSelection()
        viewBinding?.tvFaceValue1?.isSelected = true
        viewBinding?.btnInvite?.isEnabled = false
    }

    override fun initData() {
        // Goods are requested before the bundle is read, so the goods response may arrive after
        // the profile is set.
        requestGiftGoods()
        intent?.getBundleExtra(ARGS_KEY)?.let { bundle ->
            if (TextUtils.isEmpty(bundle.getString("user_id"))) return@let
            profile = UserProfile().apply {
                id = bundle.getString("user_id")?.toLong() ?: 0L
                avatar = bundle.getString("user_avatar")
                displayName = bundle.getString("user_name") ?: ""
            }
            refreshUserView()
        }
        val stringExtra = intent.getStringExtra(FACE_VALUE_KEY)
        if (null != stringExtra) {
            // faceValue is stored at once, so getSelectedGoods uses it even if the goods arrive
            // after the delayed click. toInt requires a numeric string.
            faceValue = stringExtra.toInt()
            when (faceValue) {
                1 -> {
                    // The click is posted 200 ms later on the main looper. It reruns the tier
                    // listener, which sets faceValue again and refreshes the view, or returns
                    // early if the goods are not loaded yet.
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue1?.callOnClick()
                    }, 200)
                }

                2 -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue2?.callOnClick()
                    }, 200)
                }

                3 -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue3?.callOnClick()
                    }, 200)
                }

                4 -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue4?.callOnClick()
                    }, 200)
                }

                5 -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue5?.callOnClick()
                    }, 200)
                }

                6 -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue6?.callOnClick()
                    }, 200)
                }

                else -> {
                    // Any value outside 1..6 simulates a click on tier 1, and that listener resets
                    // faceValue to 1.
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewBinding?.tvFaceValue1?.callOnClick()
                    }, 200)
                }
            }
        }
        if (tabIndex == 0) {
            viewBinding?.item01?.isSelected = true
        } else if (tabIndex == 1) {
            viewBinding?.item02?.isSelected = true
        }
        // Type 0 only fills the intimacy label and opens no popup.
        if (profile != null) HttpUtil.getShipValue(this@InviteIntimacyActivity, profile?.id.toString(), 0)
    }


    private fun requestGiftGoods() {
        HttpUtil.requestSectionGoodsWithDefaults(
            this@InviteIntimacyActivity,
            "SG_friendship_gift_goods",
            pageSize = 50
        )
    }

    private fun requestCardGoods(goodsCodes: String) {
        HttpUtil.getCardGoodsRemain(this@InviteIntimacyActivity, goodsCodes)
    }

    private fun showInvitePopup() {
        InviteFriendPopup(this).showPopup()
    }

    private fun showCloseFriendPopup() {
        val e = CloseFriendInvitePopup(this, faceValue, profile)
        e.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Only the OK button purchases. Any other click still dismisses the popup below.
                if (v?.id == R.id.ok_tv) {
                    // Tiers 1 to 4 need no relationship type and send -1. Higher tiers require a
                    // choice, and -2 means none was chosen, so the early return keeps the popup
                    // open.
                    if (faceValue <= 4) {
                        purchaseGoods(getSelectedGoods(), -1)
                    } else {
                        if (e.getMShipReverse() == -2) {
                            GameToast.showPlainToast("请选择亲密关系类型")
                            return
                        }
                        purchaseGoods(getSelectedGoods(), e.getMShipReverse())
                    }
                    EventReporter.trackClick(
                        this@InviteIntimacyActivity,
                        v,
                        "亲密关系",
                        "个人中心-亲密好友",
                        "邀请弹窗-确定按钮"
                    )
                }
                e.dismiss()
            }
        })
        XPopup.Builder(this).asCustom(e).show()
    }


    //亲密值不符合
    private fun showIntimacyFailedPopup(isFirst: Boolean) {
        // OK opens the connected page when shipValue.ship is positive and the unconnected page
        // otherwise, passing the friend id and friendship id as query parameters.
        val e = IntimacyFailedPopup(this)
        e.mClickFastListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (v?.id == R.id.ok_tv) {
                    WebViewActivity.start(
                        this@InviteIntimacyActivity,
                        "${
                            HttpUtil.buildApiUrl(
                                if ((shipValue?.ship ?: 0) > 0)
                                    "/commonh5/relationship/connected"
                                else
                                    "/commonh5/relationship/unconnected"
                            )
                        }?shipUserId=${profile?.id}&userFriendshipId=${shipValue?.userFriendshipId}"
                    )
                }
            }
        }
        e.showWithListener()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        // Only a friend selection replaces the profile. The invite dialog is then closed and the
        // intimacy label refreshed with type 0.
        if (messageEvent is InviteUserEvent) {
            if (messageEvent.friend) {
                profile = messageEvent.user
                refreshUserView()
                closeDialog()
                HttpUtil.getShipValue(
                    this@InviteIntimacyActivity,
                    profile?.id.toString(), 0
                )
            }
        }
    }


    // region    网络请求回调

    override fun error(err: Throwable?, requestCode: Int) {
        // Error 60200 on the friendship application shows the intimacy failure popup, but only
        // while a tier is selected. Every other error goes to the base handler.
        if (requestCode == REQUEST_CODE && err is ApiException && err.errorCode == 60200) {
            if (getSelectedGoods() == null) {
                return
            }
            showIntimacyFailedPopup(true)
        } else {
            super.error(err, requestCode)
        }
    }

    // endregion


    // region  UI更新

    private fun refreshGoodsView() {
        // If no tier matches, the view is left unchanged.
        val good = getSelectedGoods() ?: return
        GlideImageLoader.instance.displayPlaceholder(
            this,
            good.image,
            viewBinding?.ivGift
        )
        // The remaining count shows only when it is positive. INVISIBLE keeps its space in the
        // layout.
        if (good.remain > 0) {
            viewBinding?.remainNumTv?.apply {
                visibility = View.VISIBLE
                text = "余${good.remain}"
            }
        } else {
            viewBinding?.remainNumTv?.visibility = View.INVISIBLE
        }

        viewBinding?.tvGiftName?.text = good.title
        viewBinding?.aybTv?.text = "${good.retailPrice}爱游币"

        // item01 is always hidden here. item02 shows only when the tier's friendshipValue is
        // positive: 520 shows it, while null or 0 hides it.
        viewBinding?.item01?.visibility = View.GONE
        if ((good.external?.friendshipValue ?: -1) > 0) {
            viewBinding?.item02?.visibility = View.VISIBLE
            viewBinding?.tvIntimacyValue?.text = "${good.external?.friendshipValue}亲密度"
        } else {
            viewBinding?.item02?.visibility = View.GONE
        }


        viewBinding?.llSelectedIntimacyContainer?.visibility = View.VISIBLE
        viewBinding?.tvSelectedIntimacyValue?.text = "${good.external?.friendshipValue}"
    }

    private fun refreshUserView() {
        if (profile == null) return
        GlideImageLoader.instance.displayPlaceholder(
            this,
            profile?.avatar,
            viewBinding?.ivHead
        )
        // A non-empty local remark for the same user id replaces the display name.
        var remark = profile?.displayName
        val user =
            RemarkDBManager.getInstance()?.findByUserId(profile?.id ?: 0L)
        if (!(user?.remark).isNullOrEmpty()) {
            remark = user?.remark
        }
        viewBinding?.tvUserName?.text = remark
        // Having a profile is what enables the invite button and restyles the picker.
        viewBinding?.btnInvite?.isEnabled = true
        viewBinding?.llChoosePeople?.setBackgroundResource(R.mipmap.icon_circle_dash_yellow)
    }


// endregion


    fun handleGoodsResponse(resp: ResponseItem<SectionGoodBean>?) {
        // Returns early on a null response, data or goods list, and goodsList then keeps its
        // previous value.
        val data = resp?.data ?: return
        goodsList = data.goods ?: return
        // The codes are joined so that one request fetches the remaining counts for every tier.
        val goodsCodes = joinGoodsCodes(goodsList!!)
        requestCardGoods(goodsCodes)
    }

    /**
     * Joins the codes with commas in list order: codes A, B and C give "A,B,C". An empty list
     * gives an empty string.
     */
    private fun joinGoodsCodes(goods: List<SectionGoodBean.GoodsBean>): String {
        StringBuilder().run {

            goods.forEachIndexed { index, goodsBean ->
                if (index == 0) {
                    append(goodsBean.code)
                } else {
                    append(",${goodsBean.code}")
                }
            }
            return toString()
        }

    }

    fun applyCardRemain(resp: ResponseItem<List<CardGoodTotalBean>>?) {
        // A nested scan matches entries by code. An entry with no matching record keeps its
        // previous remain, and when a code repeats, the last record wins.
        goodsList?.forEach {
            resp?.data?.forEach { history ->
                if (TextUtils.equals(
                        it.code,
                        history.goodsCode
                    )
                ) {
                    it.remain = history.remain
                }
            }
        }
        // Runs even when the response is null, so the current tier is still redrawn.
        refreshGoodsView()
    }

    fun onInviteSent() {
        GameToast.showSuccessToast("邀请发送成功，请耐心等待对方回应哦~")
        // Posts UserInfoRequestEvent aimed at MainActivity before leaving the screen.
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        onBackPressed()
    }


    /**
     * Returns the first goods whose faceValue equals the selected tier, or null when the goods are
     * not loaded or no tier matches.
     */
    private fun getSelectedGoods() = goodsList?.find {
        it.faceValue == faceValue
    }

    fun handleShipValueResponse(resp: ResponseItem<ShipValueBean>?, type: Int) {
        this.shipValue = resp?.data
        // Every response writes this label, showing 0 when data is missing. refreshGoodsView
        // writes the same view too, so whichever runs last decides the text.
        viewBinding?.tvIntimacyValue?.text = "我们的亲密度：${shipValue?.shipVal ?: 0}"
        // Type 0, from initData and friend selection, only updates the label. Type 1, from the
        // invite button, goes on to a popup.
        if (type > 0) {
            val selectedGoods = getSelectedGoods() ?: return
            //当前选择亲密度好友
            if (shipValue?.shipVal ?: 0 < (selectedGoods.external?.friendshipValue
                    ?: 0)
            ) {
                showIntimacyFailedPopup(false)
            } else {
                showCloseFriendPopup()
            }
        }
    }


}
