/*
 * Binds party-friend rows into post cards showing the friend's cached profile, a live-room badge,
 * a label image and their latest post with title, summary, up to three image slots, two embedded
 * web areas and topic chips. Images load lazily: convert resets each image slot, stores a Runnable
 * loader as the slot's view tag and queues a delayed handler message. The handler walks the
 * visible rows and runs those loaders, and a scroll listener queues its own message so rows
 * scrolled into view also load. A boolean tag under key Int.MAX_VALUE marks a slot as loaded; it
 * is cleared on bind and checked before each loader runs. Attaching registers the scroll listener,
 * and detaching removes it and drops queued messages.
 */
package com.valvavia.sly.android.adapter.game

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.common.util.Theme
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.adapter.community.PostListTopicAdapter
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.community.group.TopicSimple
import com.valvavia.sly.android.bean.game.PartyFriendListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.WebJsBridge
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import callback.DebouncedClickListener
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import kotlin.math.roundToInt
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * The layout is picked once, when the adapter is constructed, from Theme.darkOrdinal, so a theme
 * switch only shows after a new adapter is created.
 */
class PartyFriendListPostAdapter :
    BaseQuickAdapter<PartyFriendListBean.PartyFriendListRowBean, BaseViewHolder>(
        if (Theme.darkOrdinal == Theme.DARK.ordinal) {
            R.layout.item_view_party_friend_post_dark
        } else {
            R.layout.item_view_party_friend_post
        }, null
    ), LoadMoreModule {

    // Simple class name, prefixed to the debug log lines written during binding and by the web
    // bridge.
    val tag = PartyFriendListPostAdapter::class.java.simpleName

    // Region an image slot must overlap before its loader fetches anything. Only its top and
    // bottom are compared (see isViewInRect), against hit rects that are in the slot's parent
    // coordinates. It is public and mutable so the host can replace it.
    var visibleRect: Rect = Rect(0, 0, ViewUtils.minEdge, ViewUtils.maxEdge)

    // Queued by convert after each bind; MSG_IMAGE_LOAD_HEAD is queued by scrolling. The handler
    // does the same work for both ids.
    private val MSG_IMAGE_LOAD = 1
    private val MSG_IMAGE_LOAD_HEAD = 2
    // Holds the last scroll delta dy, not a scroll position. Starting at Int.MIN_VALUE makes the
    // first onScrolled call always differ from it.
    private var lastScrollY = Int.MIN_VALUE

    // Built with the no-arg Handler constructor, so messages run on the looper of the thread that
    // creates the adapter.
    private val imageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_IMAGE_LOAD || msg.what == MSG_IMAGE_LOAD_HEAD) {
                Log.i("CGPostAdapter___", "MSG_IMAGE_LOAD ${msg.what}")
                // Only a LinearLayoutManager is handled; with any other manager, queued loads do
                // nothing.
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val first = lm.findFirstVisibleItemPosition()
                val last = lm.findLastVisibleItemPosition()
                // On an empty list both positions are RecyclerView.NO_POSITION (-1), so the loop
                // makes one pass that finds no view.
                for (i in first..last) {
                    lm.findViewByPosition(i)?.let { hostView ->
                        val msgName = if (msg.what == MSG_IMAGE_LOAD) "MSG_IMAGE_LOAD" else if (msg.what == MSG_IMAGE_LOAD_HEAD) "MSG_IMAGE_LOAD_HEAD" else ""
                        runPendingImageLoads(hostView, msgName)
                    }
                }
            }
        }
    }

    // The six image slots whose tags runPendingImageLoads inspects. A new slot id must be added
    // here, or its stored loader is never run.
    private val imageIds: Array<Int> by lazy {
        arrayOf(R.id.iv_single_one, R.id.iv_double_left, R.id.iv_double_right, R.id.iv_three_left, R.id.iv_three_top, R.id.iv_three_down)
    }

    // Debounces loading while scrolling. Each changed dy restarts a 200 ms HEAD message. For
    // example, deltas 10, 12, 9 requeue three times. Repeated equal deltas (10, 10, 10) requeue
    // only on the first, so the load fires 200 ms after that first event.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (lastScrollY != dy) {
                sendImageMessage(MSG_IMAGE_LOAD_HEAD, 200, true)
                lastScrollY = dy
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    // Listener and queued messages are removed before super, so no pending pass walks a list that
    // is no longer attached.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        imageHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    // Puts the default drawable back and clears the loaded mark, so the next handler pass runs the
    // slot's loader again instead of skipping it.
    private fun resetImage(imageView: ImageView?) {
        imageView?.apply {
            setImageResource(R.drawable.ic_community_default_v2)
            setTag(Int.MAX_VALUE, null)
        }
    }

    // With cancel=true, an already queued message of the same id is dropped and the delay restarts
    // (debounce). With cancel=false, an existing one is kept and no second one is queued. For
    // example, binding six rows in one frame leaves a single MSG_IMAGE_LOAD, due 50 ms after the
    // last bind. Synchronized on the adapter instance.
    @Synchronized
    private fun sendImageMessage(msgId: Int, delayMs: Long = 0, cancel: Boolean = true) {
        if (cancel) imageHandler.removeMessages(msgId)
        else if (imageHandler.hasMessages(msgId)) return
        imageHandler.sendEmptyMessageDelayed(msgId, delayMs)
    }

    // Runs the deferred load kept as each image view's tag, unless the view is already marked as loaded.
    fun runPendingImageLoads(hostView: View?, msg: Any?) {
        for (id in imageIds) {
            hostView?.findViewById<ImageView>(id)?.run {
                (this.tag as? Runnable)?.let { r ->
                    if (getTag(Int.MAX_VALUE) != true) {
                        // Once a loader actually runs, any queued scroll-triggered pass is
                        // dropped.
                        imageHandler.removeMessages(MSG_IMAGE_LOAD_HEAD)
                        r.run()
                    } else {
                        // A slot already marked loaded is not reloaded on this pass, but its mark
                        // is cleared, so the next pass over it runs its loader again.
                        this.setTag(Int.MAX_VALUE, null)
                    }
                }
            }
        }
    }

    // Shared pattern of the five multi-image loaders: return on a null view, and do nothing unless
    // the slot vertically overlaps visibleRect. The loaded mark is set before the request is
    // issued. The image is then requested through GlideImageLoader with the default placeholder
    // and an "asDrawable" flag. The left slot takes index 0, so the list must not be empty.
    private fun loadDoubleLeftImage(itt: ImageView?, attributes: List<String?>) {
        val thisRun = itt ?: return
        if (isViewInRect(thisRun, visibleRect)) {
            thisRun.setTag(Int.MAX_VALUE, true)
            GlideImageLoader.instance.displayPlaceholder(
                context, attributes[0], thisRun, R.drawable.ic_community_default_v2, Priority.NORMAL,
                Bundle().apply { putBoolean("asDrawable", true) }
            )
        }
    }

    // Takes index 1; convert installs this loader only for lists of exactly two.
    private fun loadDoubleRightImage(itt: ImageView?, attributes: List<String?>) {
        val thisRun = itt ?: return
        if (isViewInRect(thisRun, visibleRect)) {
            thisRun.setTag(Int.MAX_VALUE, true)
            GlideImageLoader.instance.displayPlaceholder(
                context, attributes[1], thisRun, R.drawable.ic_community_default_v2, Priority.NORMAL,
                Bundle().apply { putBoolean("asDrawable", true) }
            )
        }
    }

    // The three-slot loaders take indexes 0, 1 and 2 and use the view's own context instead of the
    // adapter's. Lists longer than three show only these three, and the total appears in item_sum.
    private fun loadThreeLeftImage(itt: ImageView?, attributes: List<String?>) {
        val thisRun = itt ?: return
        if (isViewInRect(thisRun, visibleRect)) {
            thisRun.setTag(Int.MAX_VALUE, true)
            GlideImageLoader.instance.displayPlaceholder(
                thisRun.context, attributes[0], thisRun, R.drawable.ic_community_default_v2, Priority.NORMAL,
                Bundle().apply { putBoolean("asDrawable", true) }
            )
        }
    }

    private fun loadThreeTopImage(itt: ImageView?, attributes: List<String?>) {
        val thisRun = itt ?: return
        if (isViewInRect(thisRun, visibleRect)) {
            thisRun.setTag(Int.MAX_VALUE, true)
            GlideImageLoader.instance.displayPlaceholder(
                thisRun.context, attributes[1], thisRun, R.drawable.ic_community_default_v2, Priority.NORMAL,
                Bundle().apply { putBoolean("asDrawable", true) }
            )
        }
    }

    private fun loadThreeDownImage(itt: ImageView?, attributes: List<String?>) {
        val thisRun = itt ?: return
        if (isViewInRect(thisRun, visibleRect)) {
            thisRun.setTag(Int.MAX_VALUE, true)
            GlideImageLoader.instance.displayPlaceholder(
                thisRun.context, attributes[2], thisRun, R.drawable.ic_community_default_v2, Priority.NORMAL,
                Bundle().apply { putBoolean("asDrawable", true) }
            )
        }
    }

    // Tests vertical overlap only. It is true when the slot's top is at or above the rect's bottom
    // and its bottom is at or below the rect's top; touching edges count. Example with a rect
    // spanning 0..1920: a hit rect 100..300 passes, and 2000..2200 fails. An empty hit rect, as
    // for an unmeasured or zero-size view, returns false, so nothing loads before layout.
    private fun isViewInRect(view: View?, visRect: Rect?, targetView: View? = view): Boolean {
        if (targetView == null || visRect == null || visRect.isEmpty) return false
        val hitRect = Rect()
        targetView.getHitRect(hitRect)
        return if (!hitRect.isEmpty) {
            (hitRect.top <= visRect.bottom && hitRect.bottom >= visRect.top) ||
                    (hitRect.bottom >= visRect.top && hitRect.top <= visRect.bottom)
        } else {
            false
        }
    }

    // Truncates by hand to maxLines, ending with "...". It is attached through
    // OneShotPreDrawListener, so it runs once, after layout and before the next draw, when the
    // line count is known.
    private class EllipsisRunnable(private val view: View, private val textView: TextView) : Runnable {
        override fun run() {
            if (textView.lineCount <= textView.maxLines) return
            // Offset just past the last allowed line. Two characters are cut from it to make room
            // for the suffix. For example, with maxLines 2 and a line end of 40, 38 characters are
            // kept. When end is below 2, subSequence throws, and the full text is kept with no
            // suffix.
            val end = textView.layout.getLineEnd(textView.maxLines - 1)
            val text = textView.text
            var subText: CharSequence
            var suffix = ""
            try {
                subText = text.subSequence(0, end - 2)
                suffix = "..."
            } catch (e: Exception) {
                subText = textView.text
            }
            when (textView.ellipsize) {
                // START keeps "..." followed by the last subText.length characters of the full
                // text.
                TextUtils.TruncateAt.START -> {
                    textView.text = suffix
                    textView.append(text.subSequence(text.length - subText.length, text.length))
                }
                // MIDDLE splits the kept text in half and puts "..." between the halves; for
                // example, 38 kept characters give 19 + "..." + 19.
                TextUtils.TruncateAt.MIDDLE -> {
                    textView.text = subText.subSequence(0, subText.length / 2)
                    textView.append(suffix)
                    textView.append(subText.subSequence(subText.length / 2, subText.length))
                }
                else -> {
                    textView.text = subText
                    textView.append(suffix)
                }
            }
        }
    }

    // The click listeners differ only in the start index handed to the image viewer: single and
    // left slots open at 0, right and top at 1, down at 2. Each passes the whole URL list. The top
    // activity is cast to FragmentActivity.
    private class SingleImageClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 0, images as List<String>)
            }
        }
    }

    private class DoubleLeftClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 0, images as List<String>)
            }
        }
    }

    private class DoubleRightClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 1, images as List<String>)
            }
        }
    }

    private class ThreeLeftClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 0, images as List<String>)
            }
        }
    }

    private class ThreeTopClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 1, images as List<String>)
            }
        }
    }

    private class ThreeDownClickListener(private val images: List<String>?) : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            com.blankj.utilcode.util.ActivityUtils.getTopActivity()?.let {
                AppUtil.showImageViewer(it as FragmentActivity, view as ImageView, 2, images as List<String>)
            }
        }
    }

    // wideRatio gives landscape images a height of half their width. squareRatio is the share of
    // the screen's short edge used as a square image's side.
    val wideRatio = .5f
    val squareRatio = .61333334f

    // Sizes the single-image slot from the screen's short edge. With minEdge 1080 and 13 dp = 39
    // px: mode 0 gives 1002×501; mode 1 gives width 604.8 → 605 and height 605·4/3 = 806.67 → 807;
    // any other mode gives 662.4 → 662 square. Assigning layoutParams back makes the view request
    // a new layout, which editing the fields alone does not.
    private fun applyImageSize(imageView: ImageView, ratio: Int = 0) {
        val minEdge = ViewUtils.minEdge
        imageView.layoutParams.apply {
            when (ratio) {
                0 -> {
                    this.width = minEdge - SizeUtils.dp2px(13F) * 2
                    this.height = (this.width * wideRatio).roundToInt()
                }
                1 -> {
                    this.width = (minEdge * .56f).roundToInt()
                    this.height = (this.width * 4f / 3f).roundToInt()
                }
                else -> {
                    this.width = (minEdge * squareRatio).roundToInt()
                    this.height = this.width
                }
            }
        }.also { imageView.layoutParams = it }
    }

    // Glide refuses loads for a finishing or destroyed activity, so those are skipped. A blank URL
    // returns before marking, so the default drawable stays and later passes retry. Unlike the
    // multi-image loaders, this one has no visibleRect check.
    private fun loadSingleImage(context: Context, url: String?, imageView: ImageView) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (url.isBlankOrNull()) return
        imageView.setTag(Int.MAX_VALUE, true)
        // Cancels any earlier request bound to this recycled view, so an old image cannot arrive
        // after the new one.
        Glide.with(context).clear(imageView)
        // Decodes at original size, so the bitmap's real width and height decide the slot shape.
        // DiskCacheStrategy.DATA caches the fetched source data only.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<ImageView, Bitmap>(imageView) {
                // Landscape (1200×800) uses mode 0, portrait (800×1200) mode 1, and equal sides
                // mode 2. The slot is resized before the bitmap is set.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (resource.width > resource.height) {
                        applyImageSize(imageView, 0)
                    } else if (resource.width < resource.height) {
                        applyImageSize(imageView, 1)
                    } else {
                        applyImageSize(imageView, 2)
                    }
                    imageView.setImageBitmap(resource)
                }

                // Failure and clearing do nothing, so the default drawable and the slot's previous
                // size remain.
                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onResourceCleared(placeholder: Drawable?) {}
            })
    }

    // Installed only for one-image lists, so index 0 exists. It uses the adapter's context.
    private fun loadSingleImageDeferred(attributes: List<String?>, itt: ImageView?) {
        val thisRun = itt ?: return
        loadSingleImage(context, attributes[0], thisRun)
    }

    // Opens the tapped topic's group page. A null id is ignored. The host context must be a
    // BaseActivity, and the adapter must be a PostListTopicAdapter.
    private fun onTopicItemClick(qmuiRecyclerView: HorizontalRecyclerView, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val topicId = (adapter as PostListTopicAdapter).data[position].id
        if (topicId != null) {
            val ctx = qmuiRecyclerView.context as BaseActivity
            TopicGroupActivity.start(ctx, topicId)
        }
    }

    // Script bridge registered as "android" on the vote and vb web editors. Methods marked
    // @JavascriptInterface are called on a WebView background thread, which is why UI work is
    // posted with runOnUiThread.
    inner class VoteWebBridge(
        val hostActivity: SlyActivity,
        private val editor: RichEditor?,
        val ivVoteArea: View?
    ) : WebJsBridge(hostActivity, editor) {

        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "showBigImagePreview json=$json")
            // Expects a JSON object whose "url" is a string. A missing or null url does nothing;
            // otherwise that single image opens with no source view.
            val activity: Activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
            activity.runOnUiThread {
                @Suppress("unchecked_cast")
                val map: Map<String, Any?> = GsonUtils.fromJson(json, Map::class.java) as Map<String, Any?>? ?: return@runOnUiThread
                val url: String? = map["url"] as String?
                if (url != null) {
                    AppUtil.showImageViewer(activity as FragmentActivity, null, 0, listOf(url))
                }
            }
        }

        /**
         * Only logs the payload.
         */
        @JavascriptInterface
        fun getVirtualKey(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "getVirtualKey json=$json")
        }

        /**
         * Shows the editor only if it is still GONE, so repeated calls do not reschedule. The
         * placeholder image is hidden 50 ms later, so both overlap briefly.
         */
        @JavascriptInterface
        fun onPageLoadFinish() {
            val activity = context as Activity
            activity.runOnUiThread {
                LogUtils.d("$tag -> onPageLoadFinish")
                val view = editor ?: return@runOnUiThread
                if (view.visibility == View.GONE) {
                    view.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({ ivVoteArea?.visibility = View.GONE }, 50)
                }
            }
        }

        /**
         * Only logs the payload.
         */
        @JavascriptInterface
        fun useVirtualKey(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "useVirtualKey json=$json")
        }
    }

    // Bind order: profile pieces, display name, live badge, label, then the post body. The method
    // ends by queuing an image-load pass, which runs the image loaders stored during this bind.
    override fun convert(holder: BaseViewHolder, dataBean: PartyFriendListBean.PartyFriendListRowBean) {
        val userId = dataBean.userId

        // Reads only the cached profile; nothing is fetched here. A user missing from the cache
        // gets a placeholder avatar, an empty name, and hidden gender and badge until rebound.
        val profile = UserProfileUtil.getInstance().getCachedProfile(userId, ProfileVersion.ALL)
        if (profile != null) {
            val isActive = profile.status == 1
            val avatar = holder.getViewOrNull<Avatar>(R.id.item_pic)
            // The avatar bitmap goes into the Avatar's child view returned for 256, cast to
            // ImageView.
            GlideImageLoader.instance.displayPlaceholder(
                context, profile.avatar,
                avatar?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            avatar?.setAvatarFrame(profile.avatarFrame, profile.status)

            val genderView = holder.getViewOrNull<ImageView>(R.id.iv_gender)
            when (profile.gender) {
                1 -> genderView?.run { visibility = View.VISIBLE; setImageResource(R.drawable.ic_man_dark) }
                2 -> genderView?.run { visibility = View.VISIBLE; setImageResource(R.drawable.ic_women_dark) }
                else -> genderView?.setVisibility(View.GONE)
            }

            val badgeView = holder.getViewOrNull<ImageView>(R.id.user_badge)
            // The badge shows only when it is non-empty and the status is not 1.
            if (!TextUtils.isEmpty(profile.badge) && !isActive) {
                badgeView?.setVisibility(View.VISIBLE)
                GlideImageLoader.instance.displayPlaceholder(
                    context, profile.badge, badgeView, 0
                )
            } else {
                badgeView?.setVisibility(View.GONE)
            }
        } else {
            GlideImageLoader.instance.displayPlaceholder(
                context, null,
                holder.getViewOrNull<Avatar>(R.id.item_pic)?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )
            holder.getViewOrNull<ImageView>(R.id.iv_gender)?.setVisibility(View.GONE)
            holder.getViewOrNull<ImageView>(R.id.user_badge)?.setVisibility(View.GONE)
        }

        // A non-empty local remark replaces the profile name. When the profile or its displayName
        // is null, the name is blank even if a remark exists.
        if (profile != null && profile.displayName != null) {
            var displayName = profile.displayName

            val remarkManager = RemarkDBManager.getInstance()
            val remarkInfo = remarkManager?.findByUserId(userId)
            if (remarkInfo?.remark?.isNotEmpty() == true) {
                displayName = remarkInfo.remark
            }
            holder.getViewOrNull<TextView>(R.id.tv_user_name)?.text = displayName
        } else {
            holder.getViewOrNull<TextView>(R.id.tv_user_name)?.text = ""
        }

        // Both the room id and the game name must be non-empty. Otherwise the indicator becomes
        // INVISIBLE rather than GONE, so the row keeps its width.
        if (!TextUtils.isEmpty(dataBean.ddRid) && !TextUtils.isEmpty(dataBean.gamingName)) {
            holder.getViewOrNull<LinearLayout>(R.id.ll_living)?.setVisibility(View.VISIBLE)
            holder.getViewOrNull<LottieAnimationView>(R.id.party_room_living)?.apply {
                AppUtil.playLoopAnimation(this)
            }
            holder.getViewOrNull<TextView>(R.id.tv_party_game_name)?.text = dataBean.gamingName.toString()
        } else {
            holder.getViewOrNull<LinearLayout>(R.id.ll_living)?.setVisibility(View.INVISIBLE)
        }

        if (!TextUtils.isEmpty(dataBean.labelImgUrl)) {
            holder.getViewOrNull<ImageView>(R.id.iv_label)?.setVisibility(View.VISIBLE)
            GlideImageLoader.instance.displayPlaceholder(
                context, dataBean.labelImgUrl,
                holder.getViewOrNull<ImageView>(R.id.iv_label)
            )
        } else {
            holder.getViewOrNull<ImageView>(R.id.iv_label)?.setVisibility(View.GONE)
        }

        val post = dataBean.postBean
        // Without a post, the summary shows a fixed string, and every post section is hidden, so a
        // recycled row shows nothing from an earlier post.
        if (post == null) {
            holder.getViewOrNull<TextView>(R.id.tv_summ)?.text = context.getString(R.string.party_post_is_null)
            holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.setVisibility(View.GONE)
            holder.getViewOrNull<TextView>(R.id.tv_title)?.setVisibility(View.GONE)
            holder.getViewOrNull<FrameLayout>(R.id.fl_vote_area)?.setVisibility(View.GONE)
            holder.getViewOrNull<FrameLayout>(R.id.fl_vb_area)?.setVisibility(View.GONE)
            holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.setVisibility(View.GONE)
        } else {
            // Visibility is set twice: the final value hides the title when post.title is null or
            // empty, and otherwise shows its first non-blank line.
            holder.getViewOrNull<TextView>(R.id.tv_title)?.run {
                visibility = View.VISIBLE
                text = (post.title ?: "").firstNonBlankLine()
                setVisibility(if (TextUtils.isEmpty(post.title)) View.GONE else View.VISIBLE)
            }

            // The summary's first non-blank line gets @-mention spans, then face spans. The
            // ellipsis pass is registered from parseGifText's callback and runs once before the
            // next draw.
            holder.getViewOrNull<TextView>(R.id.tv_summ)?.run {
                AppUtil.setContentText(this, (post.summ ?: "").firstNonBlankLine() as String)
                AitSpanUtils.parseAitText(this)
                FaceSpanUtil.parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22) {
                    OneShotPreDrawListener.add(this, EllipsisRunnable(this, this))
                }
            }

            // Chooses a layout by image count: 1 uses the single slot, 2 the double row, and 3 or
            // more the three-slot grid. Each used slot is reset, gets its loader as its tag, and
            // gets a click listener that holds the full list.
            val imageUrlList: List<String>? = post.images
            if (imageUrlList != null && imageUrlList.isNotEmpty()) {
                holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.setVisibility(View.VISIBLE)
                when {
                    imageUrlList.size == 1 -> {
                        holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.setVisibility(View.GONE)
                        holder.getViewOrNull<View>(R.id.ll_three)?.setVisibility(View.GONE)
                        holder.getViewOrNull<ImageView>(R.id.iv_single_one)?.apply {
                            setVisibility(View.VISIBLE)
                            Glide.with(context).clear(this)
                            resetImage(this)
                            // The tag holds the loader that runPendingImageLoads finds by casting
                            // the tag to Runnable; resetImage has just cleared the loaded mark.
                            setTag(Runnable { loadSingleImageDeferred(imageUrlList, this) })
                            setOnClickListener(SingleImageClickListener(imageUrlList))
                        }
                    }
                    imageUrlList.size == 2 -> {
                        holder.getViewOrNull<View>(R.id.iv_single_one)?.setVisibility(View.GONE)
                        holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.setVisibility(View.VISIBLE)
                        holder.getViewOrNull<View>(R.id.ll_three)?.setVisibility(View.GONE)
                        holder.getViewOrNull<ImageView>(R.id.iv_double_left)?.apply {
                            resetImage(this)
                            setTag(Runnable { loadDoubleLeftImage(this, imageUrlList) })
                            setOnClickListener(DoubleLeftClickListener(imageUrlList))
                        }
                        holder.getViewOrNull<ImageView>(R.id.iv_double_right)?.apply {
                            resetImage(this)
                            setTag(Runnable { loadDoubleRightImage(this, imageUrlList) })
                            setOnClickListener(DoubleRightClickListener(imageUrlList))
                        }
                    }
                    else -> {
                        holder.getViewOrNull<View>(R.id.iv_single_one)?.setVisibility(View.GONE)
                        holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.setVisibility(View.GONE)
                        holder.getViewOrNull<View>(R.id.ll_three)?.setVisibility(View.VISIBLE)
                        holder.getViewOrNull<ImageView>(R.id.iv_three_left)?.apply {
                            resetImage(this)
                            setTag(Runnable { loadThreeLeftImage(this, imageUrlList) })
                            setOnClickListener(ThreeLeftClickListener(imageUrlList))
                        }
                        holder.getViewOrNull<ImageView>(R.id.iv_three_top)?.apply {
                            resetImage(this)
                            setTag(Runnable { loadThreeTopImage(this, imageUrlList) })
                            setOnClickListener(ThreeTopClickListener(imageUrlList))
                        }
                        holder.getViewOrNull<ImageView>(R.id.iv_three_down)?.apply {
                            resetImage(this)
                            setTag(Runnable { loadThreeDownImage(this, imageUrlList) })
                            setOnClickListener(ThreeDownClickListener(imageUrlList))
                        }
                    }
                }
                // The count badge appears only above three images. For example, 5 images fill the
                // three slots with images 0 to 2, and the badge reads "5".
                if (imageUrlList.size > 3) {
                    holder.getViewOrNull<TextView>(R.id.item_sum)?.apply {
                        text = imageUrlList.size.toString()
                        setVisibility(View.VISIBLE)
                    }
                } else {
                    holder.getViewOrNull<TextView>(R.id.item_sum)?.setVisibility(View.GONE)
                }
            } else {
                holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.setVisibility(View.GONE)
                holder.getViewOrNull<TextView>(R.id.item_sum)?.setVisibility(View.GONE)
            }

            val flVoteArea = holder.getViewOrNull<FrameLayout>(R.id.fl_vote_area)
            val ivVoteArea = holder.getViewOrNull<ImageView>(R.id.iv_vote_area)
            // The editor starts hidden behind a placeholder image until the page reports
            // onPageLoadFinish. The old "android" interface is removed first so a recycled row
            // does not keep the previous post's bridge. The adapter's context must be a
            // SlyActivity.
            if (post.vote_id != null) {
                LogUtils.d("$tag -> item.vote_id != null,voteID:${post.vote_id}")
                flVoteArea?.setVisibility(View.VISIBLE)
                ivVoteArea?.setVisibility(View.VISIBLE)
                val editor = holder.getViewOrNull<RichEditor>(R.id.rich_editor)
                editor?.setVisibility(View.GONE)
                editor?.removeJavascriptInterface("android")
                editor?.addJavascriptInterface(
                    VoteWebBridge(context as SlyActivity, editor, ivVoteArea),
                    "android"
                )
                LogUtils.d("$tag -> setLoadURL")
                // URL is articleVoteUrl + vote_id + "?postId=" + post id.
                editor?.setLoadURL(HttpUtil.articleVoteUrl + post.vote_id + "?postId=" + post.id)
            } else {
                flVoteArea?.setVisibility(View.GONE)
            }

            val flVbArea = holder.getViewOrNull<FrameLayout>(R.id.fl_vb_area)
            val ivVbArea = holder.getViewOrNull<ImageView>(R.id.iv_vb_area)
            // Same flow as the vote area on a second editor. The URL also carries zoneId taken
            // from target_id.
            if (post.vb_id != null) {
                LogUtils.d("$tag -> item.vb_id != null,vbId:${post.vb_id}")
                flVbArea?.setVisibility(View.VISIBLE)
                ivVbArea?.setVisibility(View.VISIBLE)
                val editor = holder.getViewOrNull<RichEditor>(R.id.rich_editor_vb)
                editor?.setVisibility(View.GONE)
                editor?.removeJavascriptInterface("android")
                editor?.addJavascriptInterface(
                    VoteWebBridge(context as SlyActivity, editor, ivVbArea),
                    "android"
                )
                LogUtils.d("$tag -> setLoadURL")
                editor?.setLoadURL(HttpUtil.buildIgameUrl("/commonh5/article/vb/") + post.vb_id + "?postId=" + post.id + "&zoneId=" + post.target_id)
            } else {
                flVbArea?.setVisibility(View.GONE)
            }

            // A new horizontal layout manager and topic adapter are created on every bind.
            // setSaveEnabled(false) stops the recycled chip list from saving and restoring its own
            // view state.
            val topicList: List<TopicSimple>? = post.topics
            val hasTopics = topicList?.isNotEmpty() == true
            if (hasTopics) {
                holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.setVisibility(View.VISIBLE)
                holder.getViewOrNull<HorizontalRecyclerView>(R.id.recycler_topic)?.apply recycler@{
                    setVisibility(View.VISIBLE)
                    setSaveEnabled(false)
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = PostListTopicAdapter(R.layout.topic_tag_v2_dark, post.topics!!).apply {
                        setOnItemClickListener { adapter, view, position -> onTopicItemClick(this@recycler, adapter, view, position) }
                    }
                }
            } else {
                holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.setVisibility(View.GONE)
            }
        }

        Log.e("CGPostAdapter___", "MSG_IMAGE_LOAD ")
        // Restarts a 50 ms MSG_IMAGE_LOAD on each bind, so a burst of binds leads to one
        // visible-row pass 50 ms after the last bind. A queued scroll (HEAD) message is left in
        // place, because it uses a different id.
        sendImageMessage(MSG_IMAGE_LOAD, 50)
    }
}
