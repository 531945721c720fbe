/*
 * Shows one recommendation-wall entry. onViewReady reads the id argument, registers a JavaScript
 * bridge on the rich editor and loads the article page. initData requests the detail, and the
 * response reaches updateData, where bindViews fills the video player, labels, the inline game
 * card and a floating game bar. The HTML body is set only once the data has arrived and the page
 * has called isReady, so these two events may come in either order. Scrolling schedules run(),
 * which shows the floating bar while the inline card is off screen. Society links travel from
 * openSociety through a tag 2 request to onSocietyResponse.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.VideoPlayerActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.adapter.TagAdapter
import com.valvavia.sly.android.bean.AlWallListBean.DataItem
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FragmentAlWallDetailBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.WebJsBridge
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.player.VideoPlayer2
import callback.DebouncedClickListener
import cache.CacheDirUtil
import com.valvavia.sly.android.R

/**
 * 安利墙详情
 */
class AlWallDetailFragment : VbBaseFragment<FragmentAlWallDetailBinding>(), Runnable {

    companion object {

        /**
         * Arguments should carry a Long under "id"; onViewReady reads it with -1 as the default,
         * and requestData sends nothing for a negative id.
         */
        fun newInstance(args: Bundle? = null): AlWallDetailFragment {
            val fragment = AlWallDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onViewReady runs; -1 when the argument is missing.
     */
    var targetId: Long? = null
    /**
     * Replaced on every detail response and read at click time by the listeners; null when the
     * response data is not a DataItem.
     */
    var dataItem: DataItem? = null
    /**
     * Overwritten on each onSocietyResponse call, including with null.
     */
    var mySociety: MySocietyBean? = null
    /**
     * Society number taken from the page, held until the tag 2 response uses it, then reset to
     * empty.
     */
    var pendingSocietyNo = ""

    /**
     * True when run() last found some part of the inline game card inside the scroll view's
     * bounds.
     */
    var isRootVisible = false

    // 富文本页面是否已加载完成
    private var isPageReady = false

    /**
     * Inflated once on first use and reused for every show and hide. There is no root, so its
     * layout params come from run(). Minimum height is edge / 1080 × 91 before SizeUtils.dp2px: a 1080 edge
     * gives 91, a 720 edge about 60.7.
     */
    private val bottomView by lazy {
        val view =
            LayoutInflater.from(context).inflate(R.layout.al_wall_game_float, null, false)
        view.minimumHeight =
            SizeUtils.dp2px(ViewUtils.minEdge / 1080f * 91f)
        view.setOnClickListener { openGameDetail(view) }
        view.findViewById<View>(R.id.al_game_start)?.setOnClickListener(
            GameClickListener(this)
        )
        view
    }

    override fun showLoadingView() {
        val v = loadingView
        // The loading view is added only once; later calls do nothing while it still has a parent.
        if (v.parent == null) {
            val lp = MarginLayoutParams(-2, -2)
            // The view is centred horizontally: for example, a 1080 px screen and a 200 px view
            // give (1080 - 200) / 2 = 440 px.
            lp.marginStart =
                (ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2

            // The top edge sits at half the screen height plus the view's own height.
            lp.topMargin =
                ScreenUtils.getScreenHeight() / 2 +
                        resources.getDimensionPixelSize(R.dimen.anim_loading_height)
            container?.addView(v, lp)

            // 6.0及以下系统重新设置布局参数
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                // On API 23 and below, the params are read back after addView and set again with
                // the same margins; if they are not MarginLayoutParams, the method returns.
                val lp = v.layoutParams as? MarginLayoutParams ?: return
                lp.marginStart =
                    (ScreenUtils.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.anim_loading_width)) / 2

                lp.topMargin =
                    ScreenUtils.getScreenHeight() / 2 +
                            resources.getDimensionPixelSize(R.dimen.anim_loading_height)
                v.layoutParams = lp
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after the base teardown, so binding may already be null; the ?. chain then
        // skips the release.
        binding?.videoPlayer?.releaseAll()
    }

    override fun onPause() {
        super.onPause()
        binding?.videoPlayer?.onVideoPause()
    }

    override fun onActivityCreatedExtra() {
        // Listeners are bound here rather than in onViewReady, and each one reads dataItem at
        // click time.
        binding?.closeButton?.setOnClickListener(::onBackClick)
        binding?.videoPlayer?.setOnClickListener2(::openVideoPlayer)
        binding?.gameDetail?.gameLayout?.setOnClickListener(::openGameDetail)
        binding?.gameDetail?.gameStart?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val item = dataItem ?: return
                val gameInfo = item.game ?: return
                // This repeats GameClickListener's start and tracking logic, which the floating
                // bar uses.
                GameManager.getInstance().startGame(gameInfo.id, false, false, false, false, false, false, false, null, null, 0)
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "主页层", "安利墙", gameInfo.id.toString())
            }
        })
        // Each scroll event posts run() 200 ms later, and earlier posts are not cancelled, so a
        // fling queues several visibility checks.
        binding?.scrollView?.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            onNestedScroll()
        }
    }

    override fun initData() {
        // Only page 0 is ever passed; the detail request itself depends on targetId alone.
        requestData(0)
    }

    /**
     * Called from updateRichHtml before every setHtml, so these settings are applied again each
     * time content is set.
     */
    private fun setupRichEditor() {
        binding?.editor?.apply {
            setEditorFontSize(16)
            setEditorFontColor(this@AlWallDetailFragment.resources.getColor(R.color.color_333333))
            setEditorBackgroundColor(Color.WHITE)
            setPadding(0, 10, 0, 10)
            settings.setAllowFileAccess(true)
            settings.setAllowFileAccessFromFileURLs(false)
            settings.setAllowUniversalAccessFromFileURLs(false)
            settings.javaScriptEnabled = true
            // Input is off so the content is read-only, and a tapped image's source goes to
            // onImageClick.
            setInputEnabled(false)

            setImageClickListener { source ->
                onImageClick(source)
            }
        }
    }

    override fun requestData(page: Int) {
        super.requestData(page)

        // A null targetId or a negative one sends no request; the result comes back through
        // updateData.
        targetId?.let { id ->
            if (id >= 0) {
                HttpUtil.getAlWallDetail(this, id)
            }
        }
    }

    private fun onNestedScroll() {
        // Passing this posts the fragment's own run() as the delayed task.
        view?.postDelayed(this, 200)
    }

    override fun run() {
        val rect = Rect()
        binding?.scrollView?.getHitRect(rect)
        val gameView = binding?.gameDetail?.root

        // getLocalVisibleRect overwrites the hit rect and returns whether any part of the card is
        // on screen.
        isRootVisible = gameView?.getLocalVisibleRect(rect) == true
        if (!isRootVisible) {

            // The parent check keeps the bar from being added twice across repeated scroll checks.
            if (bottomView.parent == null) {
                binding?.root?.let { container ->
                    val lp = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.gravity = Gravity.BOTTOM
                    lp.bottomMargin = SizeUtils.dp2px(7f)
                    container.addView(bottomView, lp)
                }
                // Extra bottom padding on the editor leaves room for the attached bar.
                binding?.editor?.setPadding(0, 10, 0, 120)
            }
        } else {
            // Removing a view that is not a child does nothing, so this runs safely on every check
            // where the card is visible.
            binding?.root?.removeView(bottomView)
        }
    }

    private fun onImageClick(source: String?) {
        val images = dataItem?.images ?: return
        if (images.isEmpty()) return
        // A source that is not in the list falls back to the first image; for example, an unknown
        // URL opens index 0.
        var index = images.indexOf(source)
        if (index < 0) index = 0

        activity?.let { AppUtil.showImageViewer(it, null, index, images) }
    }

    override fun <T> updateData(response: ResponseItem<T>?, result: Int) {
        // The result code is ignored, and bindViews runs even when the data is null.
        dataItem = response?.data as? DataItem
        bindViews()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAlWallDetailBinding {
        return FragmentAlWallDetailBinding
            .inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        logTag = "AlWallDetailFragment"

        // A missing argument gives -1, which requestData treats as nothing to load.
        targetId = arguments?.getLong("id", -1) ?: -1
        binding?.videoPlayer?.let { player ->
            player.mPlayingLoc = VideoPlayer2.PlayLocation.AL_WALL
            ViewUtils.setSizeByRatio(player, 0.5611111f)
        }

        // The bridge is exposed to page scripts under the name android and is registered before
        // the page loads, so the page can call isReady and openSociety.
        binding?.editor?.addJavascriptInterface(JsBridge(binding?.editor), "android")
        binding?.editor?.setLoadURL(HttpUtil.articleDetailUrl)

    }

    private fun bindViews() {
        binding?.videoPlayer?.let { player ->
            val videoItem = dataItem?.video?.getOrNull(0)
            videoItem?.src?.let { source ->
                player.setUp(source, true, CacheDirUtil.getCacheDir(
                    player.context.applicationContext
                ), "")
            }
            // When the video has no cover, the game logo is used instead.
            val coverUrl = videoItem?.cover ?: dataItem?.game?.logo
            coverUrl?.let {
                //增加封面
                val imageView = RoundedImageView(player.context)
                imageView.setOnClickListener {
                    openVideoPlayer(imageView)
                }
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                GlideImageLoader.instance.displayDrawable(
                    player.context, coverUrl, imageView,
                    ColorDrawable(player.context.resources.getColor(R.color.white_10)),
                )
                player.setThumbImageView(imageView)
            }

            player.setNeedShowWifiTip(false)

            player.mNotAutoReleaseAfterComplete = true
            // The manager's listener is cleared, and playback starts 500 ms after setup through
            // startVideoPlayback.
            player.gsyVideoManager.setListener(null)
            player.postDelayed({ startVideoPlayback(player) }, 500)
        }

        binding?.labelText?.let {
            // An empty title label leaves the layout's default text in place.
            if (!TextUtils.isEmpty(dataItem?.title_label))
                it.text = dataItem?.title_label
        }
        binding?.recommendReasonText?.text = dataItem?.title
        GlideImageLoader.instance.displayPlaceholder(
            requireContext(), dataItem?.game?.logo, binding?.gameDetail?.gameIcon
        )
        binding?.gameDetail?.gameName?.text = dataItem?.game?.name

        binding?.gameDetail?.gameTags?.let {
            it.setHasFixedSize(true)
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)

            // Tags come as one comma-separated string, so "RPG,Action" becomes two items; null
            // tags give the adapter null.
            val tags = dataItem?.game?.tags?.split(",")?.toMutableList()
            val color = it.resources.getColor(R.color.color_666666)
            it.adapter = TagAdapter(R.layout.tag_item_view_al, tags, R.drawable.shape_black_4_4, color)
        }

        // Reading bottomView here inflates it on the first bind, so the floating bar is filled
        // before run() ever attaches it.
        val bottomView = bottomView
        GlideImageLoader.instance.displayPlaceholder(
            requireContext(), dataItem?.game?.logo,
            bottomView.findViewById<ImageView>(R.id.al_game_icon)
        )
        bottomView.findViewById<TextView>(R.id.al_game_name)?.text =
            dataItem?.game?.name
        bottomView.findViewById<RecyclerView>(R.id.al_game_tags)?.let {
            it.setHasFixedSize(true)
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)

            val tags = dataItem?.game?.tags?.split(",")?.toMutableList()
            val color = it.resources.getColor(R.color.color_666666)
            // This matches the inline card's tag list except for the item background drawable.
            it.adapter = TagAdapter(R.layout.tag_item_view_al, tags, R.drawable.shape_e_4_4, color)
        }

        updateRichHtml()
    }

    private fun updateRichHtml() {
        // Whichever comes second, the data or the page's ready call, triggers the HTML load,
        // because both paths call this method.
        if (dataItem != null && isPageReady) {
            Log.i(logTag, "updateRichHtml")
            setupRichEditor()
            binding?.editor?.setHtml(dataItem?.content)
        }
    }

    private fun openVideoPlayer(v: View) {
        val videoItem = dataItem?.video?.getOrNull(0)
        val source = videoItem?.src
        // Only a first video with a non-null src opens the full-screen player.
        if (videoItem != null && source != null) {
            VideoPlayerActivity.start(
                activity as BaseActivity,
                source, videoItem.cover
            )
        }
    }

    //开始播放时设置播放
    private fun startVideoPlayback(player: VideoPlayer2) {
        // These are manager-wide settings applied just before this player starts.
        GSYVideoType.setShowType(4)
        GSYVideoManager.instance().setNeedMute(true)
        player.startPlayLogic()
    }

    private fun openGameDetail(v: View) {
        dataItem?.game?.let {
            GameDetailActivity.start(
                activity as BaseActivity,
                it.id
            )
        }
    }

    private fun onBackClick(v: View) {
        // Does nothing when the host activity is not a ComponentActivity.
        val act = activity as? ComponentActivity ?: return
        act.onBackPressed()
    }

    private fun setPageReady(isReady: Boolean) {
        // Only a change of state triggers updateRichHtml, while hideLoading runs on every ready
        // call.
        if (isPageReady != isReady) {
            isPageReady = isReady
            updateRichHtml()
        }
        if (isReady) {
            hideLoading()
        }
    }

    /**
     * Tag 2 marks a request from openSociety; other tags only store the result.
     */
    fun onSocietyResponse(result: ResponseItem<MySocietyBean>?, tag: Int) {
        mySociety = result?.data
        val isJoined = mySociety?.existSociety == true

        if (tag == 2) {
            var handled = false
            if (isJoined) {
                val no = mySociety?.societyInfoResult?.society?.societyNo
                // The main screen opens only when the user's own society number equals the pending
                // one; otherwise the detail screen opens.
                if (no == pendingSocietyNo) {
                    activity?.let { SocietyMainActivity.start(it, pendingSocietyNo) }
                    handled = true
                }
            }

            //不是加入的社团或者未加入社团
            if (!handled) {
                activity?.let { SocietyDetailActivity.start(it, pendingSocietyNo) }
            }
            pendingSocietyNo = ""
        }
    }

    /**
     * JavaScript interface methods run off the UI thread, so both methods post to the activity's
     * UI thread; if the fragment is detached, activity is null and the call is dropped.
     */
    inner class JsBridge(private val richEditor: RichEditor?) :
        WebJsBridge(activity as BaseActivity, richEditor) {

        override fun getEditor(): RichEditor? = richEditor

        @JavascriptInterface
        fun openSociety(param: String) {
            // Returns quietly when GsonUtils.fromJson yields null or anything other than a Map.
            val map =
                (GsonUtils.fromJson(param, Map::class.java)
                        ?: return) as? Map<String, String?> ?: return
            activity?.runOnUiThread {
                // With no stored token, the login flow starts; a map without societyId does
                // nothing.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    requestOneLoginToken()
                } else {
                    val societyNo = map["societyId"]
                    if (societyNo != null) {
                        pendingSocietyNo = societyNo
                        HttpUtil.getMySociety(this@AlWallDetailFragment, 2)
                    }
                }
            }
        }

        @JavascriptInterface
        fun isReady() {
            activity?.runOnUiThread {
                setPageReady(true)
            }
        }
    }
}
