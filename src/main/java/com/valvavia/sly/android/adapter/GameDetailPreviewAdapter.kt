/*
 * Binds a horizontal strip of preview cards for a game detail screen: banner images, muted video
 * clips and live room relay cards. The init block maps each item type to a layout, while convert
 * picks its binding branch from the runtime class of the item's pre object, not from the type.
 * Every bind first sets edge margins and a rounded outline clip, then fills the card; room cards
 * also fill up to five seat avatars through mMikeViewIds. Mute is set on the shared
 * GSYVideoManager instance, so it reaches every player it manages, and onViewAttachedToWindow
 * preloads banner images as cards come on screen.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.Banner
import com.valvavia.sly.android.bean.DetailPreview
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.Video
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.player.VideoPlayer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

import com.bumptech.glide.signature.ObjectKey

import storage.CacheUtils

/**
 * The list may be null and is handed directly to the base adapter as its backing data;
 * LoadMoreModule adds the library's load-more support.
 */
class GameDetailPreviewAdapter(data: List<DetailPreview>?) : BaseMultiItemQuickAdapter<DetailPreview, BaseViewHolder>(data as MutableList<DetailPreview>?),
    LoadMoreModule {

    companion object {
        const val logTag = "GameDetailPreview"
    }

    /**
     * Types 0 and 1 share the banner layout, 2 uses the video layout and 3 the room relay layout.
     */
    init {
        addItemType(0, R.layout.item_game_detail_banner)
        addItemType(1, R.layout.item_game_detail_banner)
        addItemType(2, R.layout.item_game_detail_video)
        addItemType(3, R.layout.item_game_detail_room_relay)
    }

    /**
     * Seat slot index to avatar view id; five slots, so at most five seat avatars show per room
     * card.
     */
    private val  mMikeViewIds = mapOf(
        0 to R.id.item_mike_1,
        1 to R.id.item_mike_2,
        2 to R.id.item_mike_3,
        3 to R.id.item_mike_4,
        4 to R.id.item_mike_5
    )

    /**
     * Starts true and is set to false the first time a room relay row is bound, and nothing shown
     * sets it back.
     */
    var autoPlay: Boolean = true

    /**
     * fill view by bean info
     */
    override fun convert(baseViewHolder: BaseViewHolder, dataBean: DetailPreview) {
        Log.d(logTag, "convert ${dataBean.pre}")
        val layoutParams = baseViewHolder.itemView.layoutParams
        val params = layoutParams as ViewGroup.MarginLayoutParams
        // Only the first card gets a start margin and the last gets a wider end margin. With three
        // items: position 0 gets start 12dp and end 8dp, position 1 gets 0 and 8dp, position 2
        // gets 0 and 10dp; a single item gets 12dp and 10dp.
        if (baseViewHolder.adapterPosition == 0) {
            params.marginStart = SizeUtils.dp2px(12f)
        } else {
            params.marginStart = 0
        }
        if (baseViewHolder.adapterPosition == itemCount - 1) {
            params.marginEnd = SizeUtils.dp2px(10f)
        } else {
            params.marginEnd = SizeUtils.dp2px(8f)
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        baseViewHolder.itemView.layoutParams = params

        baseViewHolder.itemView.apply {
            // rounded corners
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // width and height here are the item view's current size, read each time the
                    // outline is computed, so the rounding follows later resizes.
                    outline.setRoundRect(0, 0, width, height,
                        resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat())
                }
            }
            clipToOutline = true
        }
        when (dataBean.pre) {
            is Banner -> {
                val bannerInfo = dataBean.pre as Banner
                Log.d(logTag, "Banner ${bannerInfo.src}")
                GlideImageLoader.instance.displayDrawable(context, bannerInfo.src,
                    baseViewHolder.getView(R.id.item_img),
                    ColorDrawable(context.resources.getColor(R.color.white_10))
                )
            }
            is Video -> {
                val videoInfo = dataBean.pre as Video
                Log.d(logTag, "Video src=${videoInfo.src}, ${videoInfo.cover}")
                val player = baseViewHolder.getView<VideoPlayer>(R.id.video_player)
                // Plays the clip while caching it into the app's video cache folder, with an empty
                // title.
                player.setUp(videoInfo.src, true, CacheUtils.getVideoCacheDir(context.applicationContext), "")
                GSYVideoManager.instance().setNeedMute(true)

                // With no cover, no thumbnail view is set on the player.
                videoInfo.cover?.let { cover ->
                    // set thumbnail
                    val backView = RoundedImageView(context).apply {
                        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat()
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    GlideImageLoader.instance.displayDrawable(context, cover, backView,
                        ColorDrawable(context.resources.getColor(R.color.white_10))
                    )

                    player.setThumbImageView(backView)
                }

                player.setNeedShowWifiTip(false)
                player.mDisableTouch = true

                // The surface container gets its own rounded clip because the video surface draws
                // separately from the card.
                baseViewHolder.getViewOrNull<View>(R.id.surface_container)?.apply {
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, width, height,
                                resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat())
                        }
                    }
                    clipToOutline = true
                }
            }
            is RoomRelayListBean.Rows -> {
                autoPlay = false
                val videoInfo = dataBean.pre as RoomRelayListBean.Rows
                Log.d(
                    logTag,
                    "RoomRelayWithMikeBean " + "${videoInfo.mikeList?.size}, Video=${videoInfo.cdnUrl}, ${videoInfo.gameSrc}"
                )
                val player = baseViewHolder.getView<VideoPlayer>(R.id.video_player)
                // A missing game image leaves the player without a thumbnail view; a missing
                // cdnUrl skips setUp and the global mute call.
                val gameSrc = videoInfo.gameSrc
                if (gameSrc != null) {
                    // set thumbnail
                    val thumbImageView = RoundedImageView(context).apply {
                        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat()
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    val drawable = ColorDrawable(context.resources.getColor(R.color.white_10))
                    // The elapsed-realtime signature gives every bind a new cache key, so Glide
                    // loads the game image again instead of reusing an earlier result; DATA keeps
                    // only the source data on disk.
                    Glide.with(context)
                        .load(gameSrc)
                        .placeholder(drawable)
                        .error(drawable)
                        .fallback(drawable)
                        .priority(Priority.HIGH)
                        .signature(ObjectKey(SystemClock.elapsedRealtime()))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(thumbImageView)
                    player.setThumbImageView(thumbImageView)
                }

                val cdnUrl = videoInfo.cdnUrl
                // The stream caches under a "rooms" folder inside the video cache folder, in a
                // subfolder named by the current day in yyyy-MM-dd form, so each day's caching
                // goes into a new folder.
                if (cdnUrl != null) {
                    // cache per day under "rooms"
                    player.setUp(cdnUrl, true,
                        File(File(CacheUtils.getVideoCacheDir(context.applicationContext), "rooms"),
                            SimpleDateFormat("yyyy-MM-dd").format(Date())), "")
                    GSYVideoManager.instance().setNeedMute(true)
                }

                player.setNeedShowWifiTip(false)
                player.mDisableTouch = true
                // Keeps the player from releasing itself after completion so it can keep looping.
                player.mNotAutoReleaseAfterComplete = true

                player.thumbImageViewLayout?.visibility = View.VISIBLE
                player.isMute()
                player.isLooping = true

                baseViewHolder.getViewOrNull<View>(R.id.surface_container)?.apply {
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, width, height,
                                resources.getDimensionPixelSize(R.dimen.game_detail_border_radius).toFloat())
                        }
                    }
                    clipToOutline = true
                }

                // The thumbnail is hidden when playback finishes on its own and shown again on
                // onComplete.
                player.setVideoAllCallBack(object: GSYSampleCallBack() {
                    override fun onAutoComplete(url: String?, vararg objects: Any) {
                        player.thumbImageViewLayout?.visibility = View.INVISIBLE
                        player.isMute()
                    }

                    override fun onComplete(url: String?, vararg objects: Any) {
                        player.thumbImageViewLayout?.visibility = View.VISIBLE
                        player.isMute()
                    }

                })

                baseViewHolder.setText(R.id.item_name,videoInfo.roomName)
                // Only hasPwd equal to 1 shows the lock; any other value hides it.
                baseViewHolder.getViewOrNull<View>(R.id.item_lock)?.visibility =
                    if(videoInfo.hasPwd == 1) { View.VISIBLE} else { View.GONE }
                // Shows the room owner's avatar with the loader's placeholder.
                GlideImageLoader.instance.displayPlaceholder(context, videoInfo.avatar,
                    baseViewHolder.getView(R.id.item_avatar))

                // 麦位列表
                for (id in mMikeViewIds.values) {
                    // All five slots are hidden first so a recycled holder keeps no avatars from
                    // the row it showed before.
                    baseViewHolder.getView<ImageView>(id).visibility = View.GONE
                }
                videoInfo.mikeList?.let {
                    // key counts filled slots and grows only when an avatar is shown. Example: a
                    // list with the owner first and then six members with avatars skips the owner,
                    // fills slots 0 to 4 with the next five, and skips the sixth once key reaches
                    // 5. Entries with empty avatars are skipped without using a slot.
                    var key = 0
                    for (item in it) {
                        if (!TextUtils.isEmpty(item.avatar)) {
                            if (TextUtils.equals(videoInfo.userId, item.userId)) {
                                // 队长已经添加
                                continue
                            }
                            if (mMikeViewIds.get(key) == null) {
                                continue
                            }

                            val view = baseViewHolder.getView<ImageView>(mMikeViewIds.get(key)!!)
                            view.visibility = View.VISIBLE
                            GlideImageLoader.instance.displayPlaceholder(view.context, item.avatar, view)
                            key++
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when a view created by this adapter
     * has been attached to a window.
     *
     * @param holder The holder of the view that is being attached.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.i(logTag, "onViewAttachedToWindow $holder")
        // getOrNull returns null for a position outside the data, including the -1 reported for a
        // holder with no position, so no preload runs then.
        val pre = this.data.getOrNull(holder.adapterPosition)
        if (pre != null) {
            if (pre.pre is Banner) {
                val bannerInfo = pre.pre as Banner
                Log.i(logTag, "${holder.adapterPosition} pre = ${bannerInfo.src}")
                // Only banner items are preloaded; video and room items are skipped.
                GlideImageLoader.instance.preload(context, bannerInfo.src)
            }
        }
    }
}
