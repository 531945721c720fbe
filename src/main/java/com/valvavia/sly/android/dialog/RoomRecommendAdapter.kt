/*
 * Binds the popup's horizontal recommendation cards, each wrapping one of three target kinds. A
 * relay room shows a muted, looping preview video, cover, lock flag, mode icon and up to five mic
 * avatars. A mini game or section game shows its logo, name and two fixed tags. The video set up
 * here is started by RecommendScrollListener when the card snaps into place, and
 * VideoPlayerCallback restores the thumbnail when playback ends.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.MiniGameBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.player.VideoPlayer
import cache.CacheDirUtil
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class RoomRecommendAdapter(
    context: Context,
    array: SparseIntArray,
    list: List<FastInBottomPopup.RecommendItem>
) : StBaseAdapter<FastInBottomPopup.RecommendItem, BaseViewHolder>(array, list.toMutableList()) {
    /**
     * Maps the count of avatars shown so far to the five avatar slots. A count of 5 or more has no
     * entry, which caps the avatars at five.
     */
    private val avatarViewIds = mapOf(
        0 to R.id.item_head_one,
        1 to R.id.item_head_two,
        2 to R.id.item_head_three,
        3 to R.id.item_head_four,
        4 to R.id.item_head_boss,
    )

    override fun convert(holder: BaseViewHolder, dataWrapper: FastInBottomPopup.RecommendItem) {
        val rootLayoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Both margins are written on every bind because holders are recycled. For example, a
        // holder first bound at position 0 would otherwise keep its 12dp start margin when rebound
        // at position 3.
        if (holder.adapterPosition == 0) {
            rootLayoutParams.marginStart = SizeUtils.dp2px(12F)
        } else {
            rootLayoutParams.marginStart = 0
        }
        // With a single card, position 0 is also the last, so it gets 12dp on both sides.
        if (holder.adapterPosition == itemCount - 1) {
            rootLayoutParams.marginEnd = SizeUtils.dp2px(12F)
        } else {
            rootLayoutParams.marginEnd = SizeUtils.dp2px(8F)
        }
        holder.itemView.layoutParams = rootLayoutParams
        // A target of any other type matches no branch and binds nothing.
        when (val data = dataWrapper.target) {
            is RoomRelayListBean.Rows -> {
                val count = data.mikeList?.size
                Log.d(
                    "FastInBottomPopup",
                    "RoomRelayWithMikeBean $count, Video=${data.cdnUrl}, ${data.gameSrc}"
                )
                val videoPlayer = holder.getView<VideoPlayer>(R.id.video_player)
                videoPlayer.run {
                    val gameSrc = data.gameSrc
                    // The thumbnail is only replaced when gameSrc is present. Each time, a new
                    // rounded image view is built for it.
                    if (gameSrc != null) {
                        val imageView =
                            RoundedImageView(this@RoomRecommendAdapter.context)// 设置封面背景
                        imageView.cornerRadius =
                            this@RoomRecommendAdapter.context.resources.getDimensionPixelSize(R.dimen.game_detail_border_radius)
                                .toFloat()
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        // This drawable serves as placeholder, error and fallback image. The
                        // elapsed-realtime signature gives each load a new cache key, so a copy
                        // cached under an earlier key is not reused.
                        val drawable: Drawable =
                            ColorDrawable(this@RoomRecommendAdapter.context.resources.getColor(R.color.white_10))
                        // 图片加载
                        Glide.with(this@RoomRecommendAdapter.context)
                            .load(gameSrc)
                            .placeholder(drawable)
                            .error(drawable)
                            .fallback(drawable)
                            .priority(Priority.HIGH)
                            .signature(ObjectKey(SystemClock.elapsedRealtime()))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(imageView)
                        setThumbImageView(imageView)
                    }
                    gameSrc
                }
                val cdnUrl = data.cdnUrl
                if (cdnUrl != null) {
                    // Videos are cached under a "rooms" folder, in a subfolder named by the
                    // current day as yyyy-MM-dd. So binding the same URL on a new day uses a new
                    // cache folder.
                    val cacheFolder = File(CacheDirUtil.getCacheDir(context.applicationContext), "rooms")
                    val cachePath = File(
                        cacheFolder,
                        SimpleDateFormat("yyyy-MM-dd").format(Date()).toString()
                    )
                    // true asks the player to cache while playing into cachePath. The title is
                    // left empty.
                    videoPlayer.setUp(cdnUrl, true, cachePath, "")
                    // Muting is set on the shared GSYVideoManager instance, not on this player
                    // alone.
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true)
                }
                // The player is set up as a touch-free, looping preview that starts on its
                // thumbnail. Playback itself is started only by the scroll listener.
                videoPlayer.setNeedShowWifiTip(false)
                videoPlayer.mDisableTouch = true
                videoPlayer.mNotAutoReleaseAfterComplete = true
                videoPlayer.thumbImageViewLayout?.visibility = View.VISIBLE
                videoPlayer.showThumb()
                videoPlayer.setLooping(true)
                videoPlayer.setVideoAllCallBack(VideoPlayerCallback(videoPlayer))

                holder.setText(R.id.item_name, data.roomName)

                // Only hasPwd equal to 1 shows the lock. Any other value, null included, hides it.
                holder.getViewOrNull<View>(R.id.item_lock)?.visibility =
                    if (data.hasPwd == 1) View.VISIBLE else View.GONE

                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    data.avatar,
                    holder.getView(R.id.item_img)
                )
                // A gameMode of 4 selects the help icon. Any other value selects the relay icon.
                holder.setImageResource(
                    R.id.room_mode_img,
                    if (data.gameMode == 4)
                        R.drawable.icon_room_help
                    else R.drawable.icon_room_relay
                )

                // All slots are hidden first, so a recycled holder does not keep avatars from an
                // earlier room.
                avatarViewIds.values.forEach { viewId ->
                    holder.getViewOrNull<ImageView>(viewId)?.visibility = View.GONE
                }
                // Mic entries fill the slots in order. Entries with a null or empty avatar are
                // skipped, as is the entry whose userId equals the room's userId. headIndex only
                // advances when a slot is used. Example: entries [owner, A, no-avatar, B] put A in
                // item_head_one and B in item_head_two. A fifth shown avatar lands in
                // item_head_boss, and any later ones are dropped.
                data.mikeList?.run {
                    var headIndex = 0
                    forEach {
                        if (it.avatar?.isNotEmpty() == true) {
                            if (!TextUtils.equals(data.userId, it.userId)
                                && avatarViewIds[headIndex] != null
                            ) {
                                avatarViewIds[headIndex]?.let { viewId ->
                                    val imageView = holder.getView<ImageView>(viewId)
                                    imageView.visibility = View.VISIBLE
                                    GlideImageLoader.instance.displayPlaceholder(
                                        context,
                                        it.avatar,
                                        imageView
                                    )
                                    headIndex++
                                }
                            }
                        }
                    }
                }
            }

            is MiniGameBean -> {
                Log.d("FastInBottomPopup", "mRecommendAdapter updateMiniGame")
                // The background view may be missing from the layout, so it is looked up with
                // getViewOrNull. The icon and name views, looked up by literal ids, are required
                // by getView.
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    data.logo,
                    holder.getViewOrNull(R.id.st_mini_game_bg),
                    priority = Priority.HIGH
                )
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    data.logo,
                    holder.getView(2131366528)
                )
                holder.setText(2131366530, data.name)
                holder.getViewOrNull<RecyclerView>(R.id.item_game_tag)?.let {
                    it.visibility = View.VISIBLE
                    it.setHasFixedSize(true)
                    // A new layout manager and TagAdapter are created on every bind, replacing
                    // those set when this holder was last bound.
                    it.layoutManager =
                        LinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    it.adapter = TagAdapter(
                        R.layout.tag_item_view_room,
                        listOf("免排队", "免费"),
                        R.drawable.tag_bg_shape_mini_game,
                        it.resources.getColor(R.color.font_color_hit_mini_game),
                    )
                }
            }

            is SectionGameBean.Game -> {
                // Binds exactly like the MiniGameBean branch, reading the logo and name from the
                // section game.
                Log.d("FastInBottomPopup", "mRecommendAdapter updateMiniGame")
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    data.logo,
                    holder.getViewOrNull(R.id.st_mini_game_bg),
                    priority = Priority.HIGH
                )
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    data.logo,
                    holder.getView(2131366528)
                )
                holder.setText(2131366530, data.name)
                holder.getViewOrNull<RecyclerView>(R.id.item_game_tag)?.let {
                    it.visibility = View.VISIBLE
                    it.setHasFixedSize(true)
                    it.layoutManager =
                        LinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    it.adapter = TagAdapter(
                        R.layout.tag_item_view_room,
                        listOf("免排队", "免费"),
                        R.drawable.tag_bg_shape_mini_game,
                        it.resources.getColor(R.color.font_color_hit_mini_game),
                    )
                }
            }
        }
    }
}
