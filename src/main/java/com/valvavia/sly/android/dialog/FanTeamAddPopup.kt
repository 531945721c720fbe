/*
 * Bottom sheet for joining a fan team. It shows the owner's avatar, the team description and
 * member count, and a gift item whose tap hands the gift to the caller's DataClickListener.
 * onCreate fills the views and then, when roomSerial is set, asks HttpUtil for the
 * "room_join_fans_group" goods with this popup as the callback. bindGiftGoods takes the first
 * returned good into mGiftGoods and draws its price and image. Until then, tapping the gift does
 * nothing.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.FanTeamInfoBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import callback.DataClickListener
import callback.DebouncedClickListener

class FanTeamAddPopup(
    private val hostActivity: Activity,
    private val fanTeamInfo: FanTeamInfoBean,
    private val ownerAvatar: String? = null,
    private var roomSerial: String? = null,
) :
    BottomPopupView(hostActivity),
    View.OnClickListener,
    RequestLoadingCallback {

    /**
     * First gift good from bindGiftGoods. It is null before that call, or when the response has no
     * goods.
     */
    var mGiftGoods: SectionGoodBean.GoodsBean? = null
    private var myClickListener: DataClickListener<SectionGoodBean.GoodsBean>? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_fan_team_add
    }

    override fun onCreate() {
        super.onCreate()
        setupViews()
        joinFansGroup()
    }

    fun setupViews() {
        GlideImageLoader.instance.displayPlaceholder(hostActivity, ownerAvatar, findViewById<ImageView>(R.id.fan_avatar))
        findViewById<TextView>(R.id.fan_nick_name).text = fanTeamInfo.desc
        findViewById<TextView>(R.id.fan_count).text =
            "团成员：" + AppUtil.formatLargeCount(fanTeamInfo.fansCnt) + " 人"
        findViewById<RelativeLayout>(R.id.iv_gift_view).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Does nothing while mGiftGoods or the listener is null.
                mGiftGoods?.let { myClickListener?.onDataClick(view, it) }
            }
        })
        // The help icon opens the fan rules page, titled with fan_team_rule.
        findViewById<ImageView>(R.id.iv_fan_team_help).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                WebViewActivity.start(
                    hostActivity, HttpUtil.buildCommonH5Url("/rules?key=rules_fans"),
                    resources.getString(R.string.fan_team_rule)
                )
            }
        })
    }

    override fun onClick(v: View?) {}

    fun showPopup() {
        // Dragging is disabled, the status bar is not light, and XPopup's view mode is on.
        XPopup.Builder(hostActivity)
            .isLightStatusBar(false)
            .enableDrag(false)
            .isViewMode(true)
            .asCustom(this).show()
    }

    override fun start(which: Int) {
        super<RequestLoadingCallback>.start(which)
    }

    override fun requestData(which: Int) {
        super<RequestLoadingCallback>.requestData(which)
    }

    override fun isLoadingEnable(which: Int) = super<RequestLoadingCallback>.isLoadingEnable(which)

    override fun <T> updateData(data: ResponseItem<T>?, which: Int) {
        // Responses reach only the default handler. The gift is drawn through bindGiftGoods.
        super<RequestLoadingCallback>.updateData(data, which)

    }

    override fun error(t: Throwable?, which: Int) {
        super<RequestLoadingCallback>.error(t, which)
    }

    override fun end(which: Int) {
        super<RequestLoadingCallback>.end(which)
    }

    fun setOnMyClickListener(onClickListener: DataClickListener<SectionGoodBean.GoodsBean>) {
        this.myClickListener = onClickListener
    }

    fun bindGiftGoods(data: ResponseItem<SectionGoodBean>?) {
        // Only the first good is used. An empty or missing list leaves mGiftGoods null.
        mGiftGoods = data?.data?.goods?.firstOrNull()
        findViewById<TextView>(R.id.iv_gift_count).text = "x1（${mGiftGoods?.retailPrice}爱游币）"
        GlideImageLoader.instance.displayPlaceholder(hostActivity, mGiftGoods?.image, findViewById<ImageView>(R.id.iv_gift_image))
    }

    fun joinFansGroup() {
        // No request is made without a roomSerial.
        roomSerial?.let {
            HttpUtil.getFanTeamGoods(this, "room_join_fans_group", it)
        }
    }
}
