/*
 * Bottom popup that invites the user shipUserId into the relationship tier picked by faceValue,
 * paid either with coins for a gift item or with intimacy points. onCreate starts the
 * intimacy-value and gift-list requests, then fills both avatars and the tier styling. The loaded
 * handlers store shipValue and goodsBean, ask for the chosen gift's stock and redraw the price
 * rows, so submit only works once a matching gift has arrived. Submit checks the selected payment,
 * then opens CloseFriendInvitePopup, whose confirm button calls sendInvite. The popup is itself
 * the callback for every HttpUtil request, so request failures reach error().
 */
package com.valvavia.sly.android.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.LogUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.CardGoodTotalBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.bean.ShipValueBean
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.splay.android.popup.personal.IntimacyFailedPopup
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus
import java.math.BigDecimal

/**
 * 邀请好友关系
 */
class InviteFriendshipPopup(val hostActivity: SlyActivity, private val shipUserId: Long, private val faceValue: Int) :
    BaseBottomPopupView(hostActivity), RequestLoadingCallback {

    /**
     * Starts at 1, so the intimacy row is the one marked selected in onCreate; onClick, sendInvite
     * and updatePayTypeView all branch on this value.
     */
    private var payType: Int = 1//0为爱游币 1为亲密度
    /**
     * Stays null until onGoodsLoaded finds an item whose faceValue equals this popup's faceValue;
     * while null, submit does nothing and refreshGoodsView returns early.
     */
    private var goodsBean: SectionGoodBean.GoodsBean? = null
    private var userProfile: UserProfile? = null
    /**
     * Read only when submit is pressed; a missing value counts as 0 intimacy.
     */
    private var shipValue: ShipValueBean? = null

    override fun getImplLayoutId(): Int = R.layout.popup_invite_friendship

    override fun onCreate() {
        super.onCreate()

        // Both requests start before any view is filled, so their results may arrive in either
        // order; each handler reads only the fields it needs.
        requestShipValue()
        requestGiftGoods()

        GlideImageLoader.instance.displayPlaceholder(context, AppUtil.getCurrentUser()?.avatar, findViewById(R.id.my_header))
        // The remark lookup wins over the display name: a user named "Amy" with remark "Sis" shows
        // as "邀请 Sis". userProfile is set here and later gives the receiver id and the query
        // string for the intimacy page.
        UserProfileUtil.getInstance().loadProfile(shipUserId) {
            val profile = UserProfile()
            profile.id = it.userid
            profile.avatar = it.avatar
            profile.displayName = it.displayName
            userProfile = profile

            GlideImageLoader.instance.displayPlaceholder(context, it.avatar, findViewById(R.id.invite_header))
            var name = it.displayName ?: ""
            val remarkDBInfo = RemarkDBManager.getInstance()?.findByUserId(it.userid)
            if (!TextUtils.isEmpty(remarkDBInfo?.remark)) {
                name = remarkDBInfo?.remark ?: ""
            }
            findViewById<TextView>(R.id.invite_nick).text = "邀请 $name"
        }

        val inviteLL: LinearLayout = findViewById(R.id.invite_ll)
        val inviteFaceValue: TextView = findViewById(R.id.invite_face_value)
        val inviteFaceImg: ImageView = findViewById(R.id.invite_face_img)
        // A faceValue outside 1 to 6 matches no branch and keeps the layout's default background,
        // text and image.
        when (faceValue) {
            1 -> {//缔结好友关系
                inviteLL.setBackgroundResource(R.drawable.hy_bg_popup)
                inviteFaceValue.text = "缔结 好友 关系"
                inviteFaceImg.setImageResource(R.drawable.img_hy_value)
            }
            2 -> {//缔结CP关系
                inviteLL.setBackgroundResource(R.drawable.cp_bg_popup)
                inviteFaceValue.text = "缔结 CP 关系"
                inviteFaceImg.setImageResource(R.drawable.img_cp_value)
            }
            3 -> {//缔结兄弟关系
                inviteLL.setBackgroundResource(R.drawable.xd_bg_popup)
                inviteFaceValue.text = "缔结 兄弟 关系"
                inviteFaceImg.setImageResource(R.drawable.img_xd_value)
            }
            4 -> {//缔结闺蜜关系
                inviteLL.setBackgroundResource(R.drawable.gm_bg_popup)
                inviteFaceValue.text = "缔结 闺蜜 关系"
                inviteFaceImg.setImageResource(R.drawable.img_gm_value)
            }
            5 -> {//缔结知己关系
                inviteLL.setBackgroundResource(R.drawable.zj_bg_popup)
                inviteFaceValue.text = "缔结 知己 关系"
                inviteFaceImg.setImageResource(R.drawable.img_zj_value)
            }
            6 -> {//缔结师徒关系
                inviteLL.setBackgroundResource(R.drawable.st_bg_popup)
                inviteFaceValue.text = "缔结 师徒 关系"
                inviteFaceImg.setImageResource(R.drawable.img_st_value)
            }
        }
        findViewById<View>(R.id.item_01).setOnClickListener(this)
        findViewById<View>(R.id.item_02).setOnClickListener(this)
        findViewById<View>(R.id.invite_submit).setOnClickListener(this)

        // Marks the starting row to match payType; refreshGoodsView later hides item_01 whenever a
        // gift is shown.
        if (payType == 0) {
            findViewById<View>(R.id.item_01).isSelected = true
        } else if (payType == 1) {
            findViewById<View>(R.id.item_02).isSelected = true
        }
    }

    /**
     * Selecting a row clears both rows first, so only one stays selected. It then redraws the
     * price label, and the click goes no further.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.item_01) {
            resetPaySelection()
            v.isSelected = true
            payType = 0
            updatePayTypeView()

            return
        } else if (v?.id == R.id.item_02) {
            resetPaySelection()
            v.isSelected = true
            payType = 1
            updatePayTypeView()

            return
        } else if (v?.id == R.id.invite_submit) {
            // Submit is ignored until a gift matching faceValue has loaded.
            if (goodsBean == null) {
                return
            }
            if (payType == 1) {
                //先判断亲密度是否足够，如果不够提示不够，打开亲密度记录
                val shipVal = shipValue?.shipVal ?: 0
                // With shipVal 80 and friendshipValue 100, 80 < 100 opens IntimacyFailedPopup. Its
                // OK button opens the connected or unconnected relationship page, chosen by
                // whether ship is above 0. With shipVal 120 the invite confirmation opens instead.
                val friendshipValue = goodsBean?.external?.friendshipValue ?: 0
                if (shipVal < friendshipValue) {
                    val failedPopup = IntimacyFailedPopup(hostActivity)
                    failedPopup.mClickFastListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            if (v?.id == R.id.ok_tv) {
                                val url = HttpUtil.buildWebH5Url(
                                    if ((shipValue?.ship ?: 0) > 0) {
                                        "/commonh5/relationship/connected"
                                    } else {
                                        "/commonh5/relationship/unconnected"
                                    }
                                ) + "?shipUserId=${userProfile?.id}&userFriendshipId=${shipValue?.userFriendshipId}"
                                WebViewActivity.start(failedPopup.hostActivity, url)
                            }
                        }
                    }
                    failedPopup.showWithListener()
                } else {
                    showCloseFriendPopup()
                }
            } else {
                //判断币够吗
                LogUtils.iTag("InviteFriendshipPopup", "balance=${AppUtil.getCurrentUser()?.balance}, retailPrice=${goodsBean?.retailPrice}")
                // The top-up page and toast appear only when stock is used up and the balance is
                // below the price. With remain 0, balance 5 and price 10, compareTo gives -1 and
                // the top-up opens. With remain 3 the confirmation opens whatever the balance.
                if (goodsBean!!.remain <= 0 && BigDecimal(AppUtil.getCurrentUser()?.balance)
                        .compareTo(BigDecimal(goodsBean!!.retailPrice)) == -1) {
                    (activity as BaseActivity).showWebViewPopup("/fastPayLianhu?key=SG_shop_card_coin", type = 1)
                    GameToast.showUnusualToast("喵星币余额不足")
                } else {
                    showCloseFriendPopup()
                }
            }

            return
        }

        // Clicks on any other view go to the base popup's handling.
        super.onClick(v)
    }

    fun showCloseFriendPopup() {
        val popup = CloseFriendInvitePopup(context, faceValue, userProfile)
        popup.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                if (v?.id == R.id.ok_tv) {
                    // Tiers 1 to 4 send -1 as shipReverse. Higher tiers need a choice in the
                    // confirmation popup, where -2 means none was made. In that case a toast shows
                    // and the early return leaves the confirmation open.
                    if (faceValue <= 4) {
                        sendInvite(goodsBean, -1)
                    } else {
                        if (popup.getMShipReverse() == -2) {
                            GameToast.showUnusualToast("请选择亲密关系类型")

                            return
                        }

                        sendInvite(goodsBean, popup.getMShipReverse())
                    }
                }
                popup.dismiss()
            }
        })
        popup.showPopup()
    }

    fun onInviteSent() {
        GameToast.showSuccessToast("邀请发送成功，请耐心等待对方回应哦~")

        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        dismiss()
    }

    /**
     * ApiException messages are shown as they are; every other failure shows the generic
     * service-error string.
     */
    override fun error(e: Throwable?, reqFrom: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        } else {
            GameToast.showUnusualToast(resources.getString(R.string.service_error))
        }
    }

    /**
     * 获取亲密度
     */
    fun requestShipValue() {
        HttpUtil.getIntimacyValue(this, shipUserId.toString())
    }

    /**
     * 获取邀请礼物列表
     */
    fun requestGiftGoods() {
        HttpUtil.loadSectionGoods(this, "SG_friendship_gift_goods", pageSize = 50)
    }

    /**
     * 获取礼物剩余库存
     */
    fun requestGoodsRemain(code: String) {
        HttpUtil.loadCardGoodsTotal(this, code)
    }

    /**
     * 邀请建立亲密关系
     */
    fun sendInvite(goodsBean: SectionGoodBean.GoodsBean?, shipReverse: Int = -2) {
        // Called with the current goodsBean, so a confirm that arrives before any gift has loaded
        // sends nothing.
        if (goodsBean == null) {

            return
        }

        // The coin path sends the gift itself, with goodsType picked from giftType and ship fixed
        // at "1". The intimacy path applies for the relationship with the gift code. Both fall
        // back to shipUserId if the profile hasn't loaded.
        if (payType != 1) {
            //发送礼物
            HttpUtil.sendGiftRequest(this, goodsCode = goodsBean.code ?: "", goodsType = if (goodsBean.giftType == 1) {
                15
            } else {
                7
            }, ship = "1", receiverUserId = userProfile?.id?.toString() ?: shipUserId.toString(), ext = goodsBean, shipReverse = shipReverse)
        } else {
            //发送邀请
            HttpUtil.applyFriendship(this, goodsBean.code ?: "", userProfile?.id?.toString() ?: shipUserId.toString(), shipReverse)
        }
    }

    /**
     * Scans every item, so with two items of the same faceValue the later one wins. A response
     * without goods returns before any stock request or redraw.
     */
    fun onGoodsLoaded(data: ResponseItem<SectionGoodBean>?) {
        if (data?.data?.goods != null) {
            for (bean in data.data?.goods!!) {
                //挑出对应面值的商品
                if (bean.faceValue == faceValue) {
                    goodsBean = bean
                }
            }
        } else {

            return
        }

        // 获取商品的剩余库存
        goodsBean?.code?.let { requestGoodsRemain(it) }

        refreshGoodsView()
    }

    /**
     * 刷新礼物信息，有亲密度价格时显示亲密度支付项
     */
    fun refreshGoodsView() {
        if (goodsBean == null) {

            return
        }

        // The "余" label shows only for positive stock; zero or a missing value hides it.
        if ((goodsBean?.remain ?: 0) > 0) {//有剩余
            val remainTv = findViewById<TextView>(R.id.remain_num_tv)
            remainTv.visibility = View.VISIBLE
            remainTv.text = "余${goodsBean?.remain}"
        } else {//无剩余
            findViewById<View>(R.id.remain_num_tv).visibility = View.GONE
        }

        // The coin row is hidden every time a gift is shown, so only the intimacy row can be
        // picked once goods load.
        findViewById<View>(R.id.item_01).visibility = View.GONE
        findViewById<TextView>(R.id.tv_gift_name).text = goodsBean?.title
        findViewById<TextView>(R.id.ayb_tv).text = goodsBean?.retailPrice.toString() + "爱游币"

        // A missing external or friendshipValue becomes -1, so the intimacy row is hidden the same
        // way as for 0.
        val friendshipValue = goodsBean?.external?.friendshipValue ?: -1

        if (friendshipValue > 0) {//可用亲密度支付
            findViewById<View>(R.id.item_02).visibility = View.VISIBLE
            findViewById<TextView>(R.id.qmd_tv).text = "${goodsBean?.external?.friendshipValue}亲密度"
        } else {//不可用亲密度支付
            findViewById<View>(R.id.item_02).visibility = View.GONE
        }

        updatePayTypeView()
    }

    /**
     * Shows the friendshipValue for payType 1 and the retail price otherwise, with the matching
     * icon drawn at the left of the text.
     */
    fun updatePayTypeView() {
        val textView = findViewById<TextView>(R.id.pay_type_tv)
        val text = if (payType == 1) {
            "${goodsBean?.external?.friendshipValue}"
        } else {
            goodsBean?.retailPrice.toString()
        }
        textView.text = text
        textView.setCompoundDrawablesWithIntrinsicBounds(textView.resources.getDrawable(if (payType == 1) {
            R.drawable.ic_qmd_invite
        } else {
            R.drawable.ic_ayb_invite
        }), null, null, null)
    }

    /**
     * Updates remain only on the item whose code equals goodsBean's code. It redraws even when
     * data is null, and refreshGoodsView then returns early if no gift is set.
     */
    fun onRemainLoaded(data: ResponseItem<List<CardGoodTotalBean>>?) {
        if (data?.data != null) {
            for (bean in data.data) {
                if (TextUtils.equals(goodsBean?.code, bean.goodsCode)) {
                    goodsBean?.remain = bean.remain
                }
            }
        }

        refreshGoodsView()
    }


    fun onShipValueLoaded(data: ResponseItem<ShipValueBean>?) {
        // Only stored, with no redraw; a response without data sets it back to null, so the next
        // submit treats intimacy as 0.
        shipValue = data?.data
    }


    /**
     * Clears both payment rows so the caller can mark exactly one.
     */
    fun resetPaySelection() {
        findViewById<View>(R.id.item_01).isSelected = false
        findViewById<View>(R.id.item_02).isSelected = false
    }

    fun showPopup() {
        // Shows this popup through XPopup's builder with view mode on; onCreate runs once XPopup
        // builds it.
        XPopup.Builder(context).isViewMode(true).asCustom(this).show()
    }

}
