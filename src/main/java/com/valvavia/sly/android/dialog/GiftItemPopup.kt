/*
 * Shows a centered card for one gifted item, worded by whether the current user sent it or
 * received it. onCreate picks a background and fills a sender or receiver sentence with the other
 * user's name once that name has been fetched; a non-empty local remark takes the place of the
 * profile name. It also shows the gift image, the title, an optional expiry and a hint naming
 * where the item can be found. The Button opens a record or asset page chosen by the same
 * sender/receiver split and by goods_type, is_card and auto_activate. A weak reference held in the
 * companion tracks the popup on screen, so showSingleInstance can dismiss it before showing a new
 * one.
 */
package com.valvavia.sly.android.dialog

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import callback.ChatListListener
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.MyBillActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.nimmessage.GiftItemBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBInfo
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.enum_.OrderGiveJumpType
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import java.lang.ref.WeakReference

class GiftItemPopup(
    val hostActivity: SlyActivity,
    private val giftItemBean: GiftItemBean
) : CenterPopupView(hostActivity), View.OnClickListener {

    /**
     * Optional outside hook set through setOnMyClickListener; onClick calls it before dismissing,
     * for both the gift button and the close icon.
     */
    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_share_gift_item
    }

    /**
     * Builds the label for the hint line, or returns an empty string when the viewer is neither
     * sender nor receiver, and onCreate then hides the hint. The sender side picks the coupon
     * record, the backpack or the gift record. The receiver side checks the coupon type first,
     * then the card state, then the jump type of goods_type.
     */
    private fun getGotoDesc(): String {
        val currentUser = AppUtil.getCurrentUser()

        if (currentUser !=null &&  giftItemBean.user_id == currentUser.uid) {
            if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.COUPON_CARD) {
                return "我的优惠券-使用记录"
            } else if (giftItemBean.is_card) {
                return "我的背包"
            } else {
                return "礼物记录"
            }
        } else if (AppUtil.getCurrentUser()?.uid == giftItemBean.receive_id) {
            if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.COUPON_CARD) {
                return "我的优惠券"
            } else if (giftItemBean.is_card && giftItemBean.auto_activate != 1) {
                if (giftItemBean.auto_activate == 0) {
                    return "我的背包"
                } else if (giftItemBean.auto_activate == 2) {
                    return "会员中心-会员记录"
                }
            } else {
                if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.MEMBER_CENTER) {
                    return "会员中心-会员记录"
                } else if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.OUTFIT_MARKET) {
                    return hostActivity.getString(R.string.mine_setting_outfit)
                } else if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.GIFT) {
                    return "小金库"
                } else {
                    return "我的资产"
                }
            }
        }
        return ""
    }

    override fun onCreate() {
        super.onCreate()

        val currentUser = AppUtil.getCurrentUser()

        // Sender view: uses the send background, and the sentence ends with the receiver's name.
        if (currentUser !=null && giftItemBean.user_id == currentUser.uid) {
            val llMainBg = findViewById<LinearLayout>(R.id.ll_main_bg)
            llMainBg.setBackgroundResource(R.mipmap.share_gift_item_bg_send)

            val tvShareDesc = findViewById<TextView>(R.id.tv_share_desc_sender)
            tvShareDesc?.let {

                // The ellipsis goes at the end because the receiver's name closes the sentence, so
                // a long name is cut before the gift name is.
                it.ellipsize = TextUtils.TruncateAt.END

                // fetchUsers answers through the listener. The text is set only when it returns at
                // least one profile; otherwise the layout's default text stays.
                UserInfoLoader.getInstance()
                    .fetchUsers(listOf(giftItemBean.receive_id.toString()),
                        object : ChatListListener {
                            override fun onChatListLoaded(result: List<UserProfileDBInfo>) {

                                LogUtils.d("GiftItemPopup OnQueryUserListener1, result.size():" + result.size)
                                if (result.size > 0) {
                                    var displayName = result[0].displayName
                                    var remarkDB: RemarkDBInfo? =
                                        RemarkDBManager.getInstance()
                                            ?.findByUserId(result[0].userid)
                                    // A non-empty remark saved locally for that user replaces the
                                    // profile's display name.
                                    if (!remarkDB?.remark.isNullOrEmpty()) {
                                        displayName = remarkDB?.remark!!
                                    }

                                    it.text =
                                        "赠送「" + (giftItemBean.gift_name) + "」给" + (displayName)
                                }
                            }

                        })

            }

        } else if (AppUtil.getCurrentUser()?.uid == giftItemBean.receive_id) {
            // Receiver view: uses the receive background and the same TextView, and the sender's
            // name opens the sentence.
            val llMainBg = findViewById<LinearLayout>(R.id.ll_main_bg)
            llMainBg.setBackgroundResource(R.mipmap.share_gift_item_bg_receive)

            val tvShareDesc = findViewById<TextView>(R.id.tv_share_desc_sender)
            tvShareDesc?.let {

                // The ellipsis goes at the start, so the leading sender name is trimmed rather
                // than the gift name.
                it.ellipsize = TextUtils.TruncateAt.START

                // Looks up the sender (user_id) here, not the receiver.
                UserInfoLoader.getInstance()
                    .fetchUsers(listOf(giftItemBean.user_id.toString()),
                        object : ChatListListener {
                            override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                                LogUtils.d("GiftItemPopup OnQueryUserListener1, result.size():" + result.size)
                                if (result.size > 0) {
                                    var displayName = result[0].displayName
                                    val remarkDB =
                                        RemarkDBManager.getInstance()
                                            ?.findByUserId(result[0].userid)
                                    if (!remarkDB?.remark.isNullOrEmpty()) {
                                        displayName = remarkDB?.remark!!
                                    }
                                    it.text =
                                        displayName+"赠送你「" + (giftItemBean.gift_name) + "」"
                                }
                            }

                        })
            }

        }



        // getGotoDesc runs twice here and reads the current user each time. INVISIBLE keeps the
        // hint's space in the card, so the layout does not shift when there is no label.
        if (TextUtils.isEmpty(getGotoDesc())) {
            val tvGiftGoto = findViewById<TextView>(R.id.tv_gift_goto)
            tvGiftGoto.visibility = View.INVISIBLE
        } else {
            val tvGiftGoto = findViewById<TextView>(R.id.tv_gift_goto)
            tvGiftGoto.text = "可在\"" + getGotoDesc() + "\"中查看"
        }

        val ivGift = findViewById<ImageView>(R.id.iv_gift)
        GlideImageLoader.instance
            .displayPlaceholder(hostActivity, giftItemBean.gift_image, ivGift)

        val tvGiftTitle = findViewById<TextView>(R.id.tv_gift_title)
        tvGiftTitle.text = giftItemBean.gift_name


        // A null or empty expires_at hides the expiry line and keeps its space the same way.
        if (TextUtils.isEmpty(giftItemBean.expires_at)) {
            val tvGiftExpire = findViewById<TextView>(R.id.tv_gift_expire)
            tvGiftExpire.visibility = View.INVISIBLE
        } else {
            val tvGiftExpire = findViewById<TextView>(R.id.tv_gift_expire)
            tvGiftExpire.text = "有效期至：" + giftItemBean.expires_at
        }

        val btGift = findViewById<Button>(R.id.bt_gift)
        val ivClose = findViewById<ImageView>(R.id.iv_close)
        // Both views go to onClick, which tells them apart by id.
        btGift.setOnClickListener(this)
        ivClose.setOnClickListener(this)

    }

    /**
     * Caps the popup width at 270dp, converted to pixels for the screen density.
     */
    override fun getMaxWidth(): Int {
        return SizeUtils.dp2px(270f)
    }

    /**
     * Clearing the shared reference after dismissal leaves nothing for a later showSingleInstance
     * to close.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        setRef(null)
    }

    /**
     * The reference is set only after the show completes, so a popup that is still animating in is
     * not yet seen by showSingleInstance.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        setRef(WeakReference(this))
    }


    /**
     * Dismisses the GiftItemPopup the companion still points to, if its weak reference has not
     * been cleared, then shows this one with a 200 ms animation, so only the latest card stays up.
     */
    fun showSingleInstance() {
        val ref = getRef()

        if (ref != null) {
            val dialog = ref.get()
            dialog?.dismiss()
        }

        XPopup.Builder(hostActivity)
            .animationDuration(200)
            .asCustom(this)
            .show()
    }


    companion object  StaticRefHolder{
        /**
         * Weak reference, so the static holder does not keep a dismissed popup or its activity
         * alive.
         */
        private var instanceRef: WeakReference<GiftItemPopup>? = null

        fun getRef(): WeakReference<GiftItemPopup>? {
            return instanceRef
        }

        fun setRef(ref: WeakReference<GiftItemPopup>?) {
            instanceRef = ref
        }
    }


    /**
     * Runs for the gift button and the close icon: first the outside listener, then dismiss, and
     * then navigation for the gift button only.
     */
    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()

        if (v?.id == R.id.bt_gift) {
            val currentUser = AppUtil.getCurrentUser()

            // Sender: coupon cards open the coupon-use record page, other cards open the card
            // record page, and plain gifts open MyBillActivity with fixed arguments.
            if (currentUser !=null&& giftItemBean.user_id == currentUser.uid) {
                if (AppUtil.getOrderJumpType(giftItemBean.goods_type) == OrderGiveJumpType.COUPON_CARD) {
                    WebViewActivity.start(context as SlyActivity, HttpUtil.buildCommonH5Url("/user/card/coupon/record"
                    ), context.getString(R.string.my_wallet_used))
                } else if (giftItemBean.is_card) {
                    WebViewActivity.start(
                        context as SlyActivity,
                        HttpUtil.buildCommonH5Url(
                            "/user/card/new/record"
                        ),
                        context.getString(R.string.my_wallet_used)
                    )
                } else {
                    MyBillActivity.start(context as SlyActivity, 2, 1)
                }
            } else if (AppUtil.getCurrentUser()?.uid == giftItemBean.receive_id) {
                // Receiver: the destination is left to AppUtil.jumpToOrderGive, which is given the
                // same goods_type, is_card and auto_activate that getGotoDesc checks for the hint.
                AppUtil.jumpToOrderGive(
                    context as SlyActivity,
                    giftItemBean.goods_type,
                    giftItemBean.is_card,
                    giftItemBean.auto_activate
                )
            }
        }

    }


    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnMyClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

}
