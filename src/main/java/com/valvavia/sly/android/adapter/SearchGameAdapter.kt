/*
 * Binds game search results into rows showing a logo, a name with an optional badge, a play or
 * check button and a membership tag. Tapping the enabled play button hides the keyboard, requests
 * the game detail through HttpUtil with this adapter as the BaseView callback and request id 110,
 * and reports a click event. openGameByType routes a fetched detail by associated_type to an event
 * report, a detail screen, a second request or GameManager. openPartyGameDetail prefetches two
 * background images, then opens the party game detail screen or shows an unsupported toast.
 */
package com.valvavia.sly.android.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.MobileGameDetailActivity
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import org.json.JSONObject

/**
 * showPlay decides whether each row shows the play button or keeps its space empty.
 */
class SearchGameAdapter(
    layoutResId: Int, data: List<GameLibraryBean.DataBean>?,
    val showPlay: Boolean
) : BaseQuickAdapter<GameLibraryBean.DataBean, BaseViewHolder>(layoutResId, data as MutableList<GameLibraryBean.DataBean>?),
    LoadMoreModule,
    BaseView {

    /**
     * BaseQuickAdapter calls this for every bound row, so each view state set here must be set on
     * every path to override what a recycled holder last showed.
     */
    override fun convert(holder: BaseViewHolder, mGameLibraryBean: GameLibraryBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(
            context,
            mGameLibraryBean.logo,
            holder.getView(R.id.item_img)
        )
        holder.getViewOrNull<TextView>(R.id.item_name)?.run {
            // When AppUtil.hasFlag reports flag 1 set on attr, the name is prefixed with the
            // account icon and a space; a null name becomes an empty string so the span still
            // builds.
            if (AppUtil.hasFlag(mGameLibraryBean.attr, 1)) {
                SpanUtils.with(this)
                    .appendImage(R.mipmap.icon_account_own, 2)
                    .append(" ")
                    .append(mGameLibraryBean.name ?: "")
                    .create()
            } else {
                text = mGameLibraryBean.name
            }
        }
        val txTvPlay = holder.getView<TextView>(R.id.item_play)
        // INVISIBLE rather than GONE keeps the button's space, so rows stay aligned whether or not
        // play is shown.
        if (showPlay) {
            txTvPlay.visibility = View.VISIBLE
            // Status 0 shows the check label with a disabled button; any other status shows play.
            // A recycled button may still hold an earlier listener, and isEnabled = false keeps it
            // from firing.
            if (mGameLibraryBean.status == 0) {
                txTvPlay.text = context.resources.getString(R.string.search_check)
                txTvPlay.isEnabled = false
            } else {
                txTvPlay.text = context.resources.getString(R.string.search_play)
                txTvPlay.isEnabled = true
                // The listener is replaced on each bind so that it captures the current row's
                // game.
                txTvPlay.setOnClickListener { view ->
                    //启动游戏
                    val ac = context as Activity
                    KeyboardUtils.hideSoftInput(ac)
                    // The detail result returns through the BaseView callbacks under id 110.
                    HttpUtil.requestGameDetail(mGameLibraryBean.id, this@SearchGameAdapter, 110)
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "搜索","游戏点击", mGameLibraryBean.id.toString())
                }
            }
        } else {
            txTvPlay.visibility = View.INVISIBLE
        }

        val vipTag = holder.getView<ImageView>(R.id.item_vip)
        // "vip" maps to one icon and "hvip" or "vvip" to another; any other value, null included,
        // hides the tag.
        when (mGameLibraryBean.member_type) {
            "vip" -> {
                vipTag.visibility = View.VISIBLE
                vipTag.setImageResource(R.drawable.icon_vip_42)
            }
            "hvip", "vvip" -> {
                vipTag.visibility = View.VISIBLE
                vipTag.setImageResource(R.drawable.icon_vvip_42)
            }
            else -> {
                vipTag.visibility = View.GONE
            }
        }
    }

    /**
     * The request lifecycle callbacks are empty, so start, end and errors give no feedback from
     * this adapter.
     */
    override fun start(id: Int) {}

    override fun end(id: Int) {}

    override fun error(e: Throwable?, id: Int) {}

    /**
     * Returns false for every position.
     */
    override fun isLoadingEnable(position: Int): Boolean {
        return false
    }

    /**
     * A null response or null data does nothing.
     */
    fun openGameByType(response: ResponseItem<GameDetailBean>?) {
        response?.data?.let {
            when {
                // Type 2 only reports an event whose value holds the game id and
                // EventReporter.getMiniGameLabel for it; no screen is opened from this branch.
                it.associated_type == 2 -> {
                    val jobj = JSONObject()
                    jobj.put("category", "小游戏")
                    jobj.put("action", "click")
                    jobj.put("label", "小游戏搜索启动")
                    val juser = JSONObject()
                    juser.put("game_code", it.id)
                    juser.put("turnover", EventReporter.getMiniGameLabel(it.id))
                    jobj.put("value", juser)
                    EventReporter.reportEvent(json = jobj)
                }

                it.associated_type == 3 -> {
                    MobileGameDetailActivity.Launcher.start(ActivityUtils.getTopActivity(), it.id)
                }

                // Type 4 issues a second request by game id, again with this adapter as callback
                // and id 110.
                it.associated_type == 4 -> {
                    HttpUtil.requestByGameId(
                        this,
                        it.id.toString(),
                        1,
                        110
                    )
                }

                else -> {
                    // Every type other than 2, 3 and 4 is passed straight to GameManager with its
                    // type and a null third argument.
                    GameManager.getInstance().launchGame(
                        it.id,
                        it.associated_type, null
                    )
                }
            }
        }
    }

    /**
     * Both images are fetched at IMMEDIATE priority with DiskCacheStrategy.DATA and submit() with
     * no target, which stores the source data on disk ahead of the detail screen. When the
     * response is missing, load receives null.
     */
    fun openPartyGameDetail(response: ResponseItem<PartyGameDetailBean>?, gameId: String) {
        Glide.with(context)
            .load(response?.data?.verticalBgMaterial)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .submit()
        Glide.with(context)
            .load(response?.data?.acrossBgMaterial)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .submit()
        // The detail screen opens only when gameCode is present. Otherwise the unsupported
        // toast is shown.
        if (!response?.data?.gameCode.isNullOrEmpty()) {
            CommonActivity.start(
                context, "RoomPartyGameDetail",
                Bundle().apply {
                    // The data object goes into the Bundle through putSerializable, so
                    // PartyGameDetailBean has to be Serializable.
                    putSerializable("partyGameDetail", response?.data)
                    putString("gameId", gameId)
                }
            )
        } else {
            GameToast.showPlainToast(context.getString(R.string.str_not_support))
        }
    }
}
