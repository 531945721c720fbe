/*
 * Shows a centered member-expiry notice. Bits of expireType choose its background, title color and
 * text. It fills a horizontal privilege list from the matching MemberExpireBean, or from four
 * built-in items, and offers a section image and a close button. The caller sets mLastDays and
 * mCallback, then calls showMemberDialog. Tapping the section image sets mDismissType to 2 and
 * starts a section request with this popup as the loading callback. applySectionData then shows
 * the first returned image, jumps to its target and dismisses. Every dismiss reports false to
 * mCallback.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.MemberExpireBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.lxj.xpopup.interfaces.XPopupCallback

/** 过期会员提示 */
class MemberExpirePopup(
    private val hostActivity: Activity, val expireType: Int
) : BaseCenterPopupView(hostActivity), RequestLoadingCallback {

    /**
     * Bound to the button1 view in onCreate and null until then, so clicks and applySectionData
     * before creation find no image.
     */
    private var sectionImage: ImageView? = null

    var mCallback: Consumer<Any>? = null

    /**
     * Day count shown in the title; when bit 0x8 is clear, null counts as 0 for the 'expires
     * today' check.
     */
    var mLastDays: Long? = null

    /**
     * Records which control closed the popup: 2 for the section image, 1 for any other click.
     */
    var mDismissType: Int? = null

    /* 当前的数据 */
    val mData by lazy {
        var tempData: MemberExpireBean? = null
        // Computed once, on first access. The first entry whose expireType equals expireType
        // masked with 0x4, or else masked with 0x8, wins. The result is null when the list is
        // null, empty or has no match. For example, expireType 0x6 masks to 4 and 0, so an entry
        // with expireType 4 matches.
        for (i in AppUtil.getMemberExpireList() ?: emptyList()) {
            if (expireType and 0x4 == i.expireType) {
                tempData = i
                break
            }
            if (expireType and 0x8 == i.expireType) {
                tempData = i
                break
            }
        }
        tempData
    }

    /**
     * Runs after every dismiss, whatever caused it, so mCallback receives false here each time.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // 只有 dismiss 的时候调用的
        mCallback?.accept(false)
    }

    /* 显示过期会员提示弹窗 */
    fun showMemberDialog(callback: XPopupCallback? = null) {
        // Outside touches are turned off, so tapping beside the popup does not close it.
        XPopup.Builder(hostActivity).setPopupCallback(callback).dismissOnTouchOutside(false).asCustom(this).show()
    }

    /* 根据版块数据更新控件数据 */
    fun applySectionData(item: ResponseItem<SectionImageBean>?, section: String) {
        // Only a response with data replaces the action: the first image, or null when images is
        // empty, becomes mData's action and is shown in sectionImage. When mData is null, nothing
        // is stored or jumped to.
        item?.data?.run {
            mData?.action = images?.getOrNull(0)
            GlideImageLoader.instance.displayPlaceholder(
                hostActivity, mData?.action?.image, sectionImage
            )
        }
        // A missing or non-numeric target_type jumps with type 0. The jump uses whatever action is
        // present, even one kept from the bean when the response had no data.
        mData?.action?.run {
            AppUtil.jumpToTarget(
                hostActivity, target_type?.toIntOrNull() ?: 0, title, target_value
            )
        }
        // 关闭弹窗
        dismiss()
    }

    override fun onClick(v: View?) {
        // The section image does not close the popup itself: it only requests the member_expire
        // section, and closing happens in applySectionData.
        if (v == sectionImage) {
            mDismissType = 2
            HttpUtil.requestSectionImage(this, "member_expire")
        } else {
            mDismissType = 1
            super.onClick(v)
        }
    }

    override fun onCreate() {
        super.onCreate()

        Log.i("MemberExpirePopup", "expireType=$expireType")

        // 弹窗背景
        findViewById<ImageView>(android.R.id.background)?.run {
            // Bit 0x4 is tested before 0x8, so expireType 0xC takes the first branch. It gets vvip
            // only if 0x2 is also set, and otherwise the default vip drawable.
            var resId = R.drawable.ic_member_expire_vip
            when {
                expireType and 0x4 == 0x4 -> {
                    if ((expireType and 0x2) == 0x2) {
                        resId = R.drawable.ic_member_expire_vvip
                    }
                }

                expireType and 0x8 == 0x8 -> resId = R.drawable.ic_member_expired
            }
            setImageResource(resId)
        }

        findViewById<TextView>(android.R.id.title)?.run {
            val colorRes = when {
                // Here 0x8 is checked before 0x2: expireType 0xA gets color_333333, 0x6 gets
                // color_543110, and 0x4 alone gets white.
                expireType and 0x8 == 0x8 -> R.color.color_333333
                expireType and 0x2 == 0x2 -> R.color.color_543110
                else -> R.color.white
            }
            setTextColor(context.resources.getColor(colorRes))
            // With 0x8 clear and no positive day count, a fixed 'expires today' text replaces the
            // count. For example, expireType 4 and mLastDays 3 build '你的会员还有 3 天到期' with the 3 at
            // 24sp.
            if ((expireType and 0x8) != 0x8 && (mLastDays ?: 0L) <= 0L) {
                SpanUtils.with(this).append("你的会员今天到期").create()
                return@run
            }
            SpanUtils.with(this)
                .append(if (expireType and 0x8 == 0x8) "你的会员已过期" else "你的会员还有")
                .append(" $mLastDays ").setFontSize(24, true)
                .append(if (expireType and 0x8 == 0x8) "天" else "天到期")
                .create()
        }

        mData?.privilegeHint?.let { text ->
            findViewById<TextView>(android.R.id.hint)?.run {
                setText(text)
            }
        }

        // 会员特权列表
        findViewById<RecyclerView>(android.R.id.list)?.run {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
            // Without a bean list, four built-in privileges with local drawables are shown.
            val data =
                mData?.memberPrivilegeList ?: mutableListOf(MemberExpireBean.MemberPrivilegeItem().apply {
                    privilegeIconRes = R.drawable.ic_member_duration
                    privilegeName = "专属时长"
                }, MemberExpireBean.MemberPrivilegeItem().apply {
                    privilegeIconRes = R.drawable.ic_member_queue
                    privilegeName = "会员通道"
                }, MemberExpireBean.MemberPrivilegeItem().apply {
                    privilegeIconRes = R.drawable.ic_member_handup
                    privilegeName = "专属挂机"
                }, MemberExpireBean.MemberPrivilegeItem().apply {
                    privilegeIconRes = R.drawable.ic_member_outfit
                    privilegeName = "个性装扮"
                })
            adapter = object : StBaseAdapter<MemberExpireBean.MemberPrivilegeItem, BaseViewHolder>(
                R.layout.item_view_member_expire, data
            ) {
                override fun convert(holder: BaseViewHolder, item: MemberExpireBean.MemberPrivilegeItem) {
                    val iconView = holder.getViewOrNull<ImageView>(android.R.id.icon)
                    // A positive resource id is used first; otherwise the remote privilegeIcon is
                    // loaded with a placeholder.
                    if (item.privilegeIconRes > 0) {
                        iconView?.setImageResource(item.privilegeIconRes)
                    } else {
                        GlideImageLoader.instance.displayPlaceholder(hostActivity, item.privilegeIcon, iconView)
                    }

                    holder.getViewOrNull<TextView>(android.R.id.message)?.run {
                        text = item.privilegeName
                    }
                }
            }
        }

        mData?.message?.let { text ->
            findViewById<TextView>(android.R.id.content)?.run {
                setText(text)
            }
        }

        // The section image and the close button both route to onClick, which tells them apart by
        // comparing the view with sectionImage.
        sectionImage = findViewById<ImageView>(android.R.id.button1)?.apply {
            setOnClickListener(this@MemberExpirePopup)
        }

        findViewById<ImageView>(android.R.id.closeButton)?.run {
            setOnClickListener(this@MemberExpirePopup)
        }
    }

    /* 会员弹窗的最大宽度 */
    override fun getMaxWidth(): Int = SizeUtils.dp2px(300f)

    /* 布局 */
    override fun getImplLayoutId(): Int = R.layout.popup_member_expire_sly
}
