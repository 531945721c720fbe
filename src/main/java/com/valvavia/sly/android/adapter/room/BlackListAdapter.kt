/*
 * Binds each blacklist row into a list item, with load-more support from LoadMoreModule. The
 * isAdult flag (profile status exactly 1) drives several branches: it shows the outer circle,
 * picks the name colour tier, and hides the growth level badge and the society block. Taps on the
 * remove button pass through one throttle, lastClickTime, shared by every row. They then go to the
 * listener set with setOnMyClickListener. The caller can then drop the row with removeItem.
 */
package com.valvavia.sly.android.adapter.room

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import callback.BlackListListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

class BlackListAdapter(layoutResId: Int, data: MutableList<RoomBlackListBean.Rows>?) : BaseQuickAdapter<RoomBlackListBean.Rows, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    /**
     * 移除点击事件，加入一秒点击防抖动处理
     */
    private var lastClickTime: Long = 0
    /**
     * Receives the tapped row; while it is null a tap still updates lastClickTime but nothing is
     * notified.
     */
    private var removeListener: BlackListListener? = null
    fun setOnMyClickListener(clickListener: BlackListListener) {
        removeListener = clickListener
    }

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: RoomBlackListBean.Rows) {
        val userProfile = dataBean.userProfile
        // A null profile counts as false, so a row without a profile takes every non-adult branch.
        val isAdult = userProfile != null && userProfile.status == 1
        val outerCircle = baseViewHolder.getViewOrNull<View>(R.id.outer_circle)
        // outer_circle may be absent from the layout, so it is looked up with getViewOrNull and
        // skipped when missing.
        if (outerCircle != null) {
            outerCircle.visibility = if (isAdult) View.VISIBLE else View.GONE
        }
        //头像
        val ivAvator: Avatar? = baseViewHolder.getViewOrNull<Avatar>(R.id.iv_avatar)
        // When the layout has no Avatar, a null ImageView is passed to the loader.
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.avatar, ivAvator?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        //头像边框
        if (ivAvator != null) {
            // The frame is chosen from the profile's avatarFrame and status; the remaining
            // arguments are passed as fixed values.
            ivAvator.setAvatarFrame(
                userProfile?.avatarFrame,
                dataBean.userProfile?.status,
                -1,
                false
            )
        }
        //名称
        dataBean.nickname?.let { nickname ->
            var userName: String? = nickname
            // A non-null remark from RemarkDBManager replaces the nickname. When nickname is null,
            // this whole block is skipped and tv_name is not touched.
            val displayRemark = RemarkDBManager.getInstance()?.getDisplayName(dataBean.userId, userName)
            if (displayRemark != null) {
                userName = displayRemark
            }
            // The colour comes from AppUtil.getMemberTextColor with the member value, tier 4 for
            // isAdult rows and 1 otherwise.
            SpanUtils.with(baseViewHolder.getView<TextView>(R.id.tv_name))
                    .append(userName ?: "")
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            context,
                            userProfile?.member,
                            if (isAdult) 4 else 1,
                            R.color.color_333333
                        )
                    )
                    .create()
        }

        //id
        val tvUserId = baseViewHolder.getView<TextView>(R.id.tv_user_id)
        // The id shows only when valid is exactly true; a null profile or null valid hides it.
        if (userProfile?.valid == true) {
            tvUserId.visibility = View.VISIBLE
            tvUserId.text = dataBean.userId?.toString()
        } else {
            tvUserId.visibility = View.GONE
        }

        // Visibility is set on every bind because item views are reused across rows.
        baseViewHolder.getView<Button>(R.id.btn_remove).visibility = View.VISIBLE
        // The listener is replaced on each bind so that it captures this row's dataBean, not the
        // row the view last showed.
        baseViewHolder.getView<Button>(R.id.btn_remove)
                .setOnClickListener {
                    val currentTime = System.currentTimeMillis()
                    // The throttle is adapter-wide, so a tap on any row within 1000 ms of the last
                    // accepted tap is dropped. For example, taps at 5000, 5600 and 6000 ms fire,
                    // skip and fire.
                    if (currentTime - lastClickTime >= 1000) {
                        lastClickTime = currentTime
                        removeListener?.onBlackListRemove(dataBean)
                    }
                }

        //等级
        val ivLevel = baseViewHolder.getView<UserGrowthLevel>(R.id.iv_level)
        // A missing profile or level becomes -1, which hides the badge below.
        val simpleLevel = dataBean.userProfile?.simpleGrowthLevel ?: -1
        // The badge needs a level of at least 0, a non-adult row and valid exactly true.
        if (simpleLevel >= 0 && !isAdult && dataBean.userProfile?.valid == true) {
            ivLevel.visibility = View.VISIBLE
            ivLevel.setImageLevel(simpleLevel)
        } else {
            ivLevel.visibility = View.GONE
        }

        //社团相关
        val societyWrapper = baseViewHolder.getViewOrNull<ViewGroup>(R.id.ll_society_wrapper)
        if (societyWrapper != null) {
            // A missing society gives -1; the same value hides the level image and feeds the
            // drawable levels below.
            val level: Int = dataBean.userProfile?.society?.level ?: -1
            // For non-adult rows the wrapper stays visible even without a society; its nameplate
            // and level image hide themselves individually.
            societyWrapper.visibility = if (isAdult) View.GONE else View.VISIBLE
            val nameplate = societyWrapper.findViewById<TextView>(R.id.user_society_nameplate)
            if (nameplate != null) {
                nameplate.text = dataBean.userProfile?.society?.nameplate
                val shadowColor = run {
                    // The society level indexes the shadow color array; -1 or an out-of-range
                    // level gives null. parseColor("") then throws, the exception is caught, and
                    // the shadow is cleared.
                    val shadowColorStr = nameplate.resources.getStringArray(R.array.ic_society_level_shadow_color).getOrNull(level)
                    return@run try {
                        Color.parseColor(shadowColorStr ?: "")
                    } catch (e: Exception) {
                        null
                    }
                }
                if (shadowColor != null) {
                    // Radius 1 with a 0.5 downward offset draws a thin shadow under the text.
                    nameplate.setShadowLayer(1F, 0F, 0.5F, shadowColor)
                } else {
                    // The shadow is cleared explicitly because a reused view may still carry the
                    // previous row's shadow.
                    nameplate.setShadowLayer(0F, 0F, 0F, Color.TRANSPARENT)
                }
                // The nameplate is hidden when the society name is null or empty.
                nameplate.visibility = if (TextUtils.isEmpty(dataBean.userProfile?.society?.nameplate)) View.GONE else View.VISIBLE
                // The background drawable, if any, gets the society level so its appearance can
                // follow the level.
                nameplate.background?.level = level
            }
            val caption = societyWrapper.findViewById<ImageView>(R.id.user_society_level)
            if (caption != null) {
                caption.setImageLevel(level)
                // Level -1, from a missing society or profile, hides the image.
                caption.visibility = if (level < 0) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * 移除分发数据
     */
    fun removeItem(remove: RoomBlackListBean.Rows) {
        // Delegates to BaseQuickAdapter.remove, which drops the matching row from the adapter's
        // data.
        remove(remove)
    }

}
