/*
 * Hosts the wall list. It requests items ten per page through HttpUtil, hands them to
 * AlWallAdapter and opens a detail screen when an item is tapped. Autoplay is driven by two
 * Runnables posted on the fragment's root view: scrollCheckTask runs playVisibleVideo once the
 * list settles, and playCheckTask runs pauseAllVideos after the fragment pauses or is hidden. Each
 * place that posts one first removes the pending callbacks, so only the latest request runs. The
 * page field and the scroll direction flag are shared by loading, refresh and the visibility
 * checks.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.AlWallListBean
import com.valvavia.sly.android.databinding.FragmentAlWallBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.SpacingDecoration
import com.valvavia.sly.android.view.player.VideoPlayer2
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * @ClassName: AlWallFragment
 * @Description: 安利墙
 */
class AlWallFragment:VbBaseFragment<FragmentAlWallBinding>() {

    companion object {
        /**
         * Arguments are attached only when a bundle is given.
         */
        fun newInstance(arg: Bundle? = null):AlWallFragment {
            return AlWallFragment().apply { arg?.let { arguments = it }  }
        }
    }

    /**
     * Page number sent with each request, starting at 1. onLoadMore increases it and onRefresh
     * resets it to 1. updateData compares it with 1 to choose between replacing the list and
     * appending to it.
     */
    private var page = 1
    /**
     * Direction from the last onScrolled call. playVisibleVideo reads it to choose which edge of
     * the visible range to examine.
     */
    private var isScrollingDown = true

    /**
     * Created on first access, which happens in onViewReady. The empty view is set only when the
     * host activity is a BaseActivity.
     */
    val adapter:AlWallAdapter by lazy {
        AlWallAdapter().apply {
            val view = (activity as? BaseActivity)?.getEmptyView(R.mipmap.gd_room_empty, "暂无数据")
            if(null != view){
                setEmptyView(view)
                // The empty view is pushed 260dp down, but only when its params support margins.
                view.layoutParams = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    topMargin = SizeUtils.dp2px(260f)
                }
            }

            setOnItemClickListener(object :StBaseAdapter.DebouncedItemClickListener(){
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // Nothing opens unless the host is a BaseActivity.
                    val ctx = activity as? BaseActivity ?:return
                    val b = Bundle().apply {
                        // A missing item or id is sent as 0, and the tracked value below uses the
                        // same fallback.
                        putLong("id",getItemOrNull(position)?.id?:0L)
                    }
                    CommonActivity.start(ctx,"AlWallDetail",b)
                    //埋点点击事件
                    val p = ActivityUtils.getTopActivity()
                    EventReporter.trackClick(p, null, "主页层", "安利墙详情", (getItemOrNull(position)?.id?:0L).toString())
                }
            })
        }
    }

    //防止RV scroll持续频发，若在500内无回调，可执行scroll状态回调逻辑
    private val scrollCheckTask = Runnable {
        // Posted 500 ms after the list goes idle or the fragment is shown, and 1200 ms after a
        // first page loads.
        playVisibleVideo()
    }

    private val playCheckTask = Runnable {
        // Posted 200 ms after the fragment pauses or is hidden.
        pauseAllVideos()
    }

    override fun end(curPage: Int) {
        super.end(curPage)
        // Stops the pull-to-refresh indicator when a load ends.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases every player held by GSYVideoManager once the view is gone.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        schedulePlayCheck(hidden)
    }

    override fun onPause() {
        super.onPause()
        schedulePlayCheck(true)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment does not restart playback on resume. onHiddenChanged schedules the
        // check when it is shown.
        if(!isHidden){
            schedulePlayCheck(false)
        }
    }


    /**
     * A pending pause or play check is always cancelled. Hiding posts a pause, showing posts a
     * play check, so showing the view again within 200 ms cancels the pause.
     */
    fun schedulePlayCheck(hidden:Boolean = true){
        view?.removeCallbacks(playCheckTask)
        view?.removeCallbacks(scrollCheckTask)
        if(hidden){
            view?.postDelayed(playCheckTask,200)
        }else{
            view?.postDelayed(scrollCheckTask,500)
        }
    }

    override fun requestData(page: Int ) {

        // Sends the page field rather than the argument, with a page size of 10. The response
        // comes back through updateData.
        HttpUtil.getAlWallList(this, null, this.page, 10)

        // The shared video manager is set to mute on every request.
        GSYVideoManager.instance().setNeedMute(true)

    }

    override fun <T> updateData(responseItem: ResponseItem<T>?, code: Int) {
        val data = responseItem?.data as? AlWallListBean
        // First page: the list is replaced, and the load-more listener is rebound so that it
        // captures this response, whose total onLoadMore compares against. On both paths, items
        // without a positive game id are dropped.
        if(page == 1){
            adapter.loadMoreModule.setOnLoadMoreListener{
                onLoadMore(data)
            }
            adapter.setList(data?.data?.filter { (it.game?.id?:0L) > 0 })
            // Posted after setList, so the direction is reset to down once the new list is in
            // place, and the next check starts from the top.
            view?.post { enableScrollDown() }

            view?.removeCallbacks(scrollCheckTask)
            // Any pending check is replaced with one 1200 ms later.
            view?.postDelayed(scrollCheckTask,1200)

        }else{
            data?.data?.filter { (it.game?.id?:0L) > 0 }?.let { adapter.addData(it) }
            // Later pages are appended, and the load-more footer is reset so the next load can
            // trigger.
            adapter.loadMoreModule.loadMoreComplete()
        }

    }

    override fun onViewReady() {
        logTag = "AlWallFragment"
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.context,RecyclerView.VERTICAL,false)
            adapter = this@AlWallFragment.adapter
            addItemDecoration(SpacingDecoration(0, SizeUtils.dp2px(12f), true))
            addOnScrollListener(object :RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only the idle state schedules a play check, so a fling schedules one check
                    // when it stops, not one per frame.
                    if(newState == RecyclerView.SCROLL_STATE_IDLE){
                        view?.removeCallbacks(scrollCheckTask)
                        view?.postDelayed(scrollCheckTask,500)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A dy of 0 counts as upward. For example, dy = 14 sets down, while dy = -14
                    // or dy = 0 sets up.
                    if(dy > 0){
                        isScrollingDown = true
                    }else{
                        isScrollingDown = false
                    }
                }
            })
        }
    }

    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.setOnRefreshListener{
            onRefresh(it)
        }
    }

    override fun initData() {
        // requestData ignores the 0 and sends the page field, which is 1 at this point.
        requestData(0)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAlWallBinding {
        return FragmentAlWallBinding.inflate(inflater, container, attachToRoot)
    }

    private fun enableScrollDown(){
        isScrollingDown = true
    }

    private fun pauseAllVideos(){
        //暂停所有播放的
        binding?.recyclerView?.let {
            // Only the attached child rows are walked. Each player found is paused and then
            // completed.
            val itemViews = it.children
            for (itemView in itemViews){
                itemView.findViewById<VideoPlayer2>(R.id.video_player)?.let { videoView->
                    videoView.onVideoPause()
                    videoView.onCompletion()

                    Log.i(logTag,".... ${videoView.isInPlayingState}")
                }
            }
        }
    }

    private fun playVisibleVideo(){

        // No autoplay unless the fragment is at least STARTED, so a check that runs after a pause
        // does nothing.
        if(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)){
            return
        }

        val rvLM = (binding?.recyclerView?.layoutManager as? LinearLayoutManager) ?:return
        // When scrolling down, the first visible row is examined; when scrolling up, the last.
        val iStartViewPos =
            if(isScrollingDown){
                rvLM.findFirstVisibleItemPosition()
            }else{
                rvLM.findLastVisibleItemPosition()
            }

        // Candidate to autoplay. Scrolling down, it is the first fully visible row. Scrolling up,
        // it is the last visible row if any part of its player is on screen, otherwise the last
        // fully visible row.
        var firstItemCompletelyVisiblePos = if(isScrollingDown){
            rvLM.findFirstCompletelyVisibleItemPosition()
        }else{
            val startItemVp2 = rvLM.findViewByPosition(iStartViewPos)?.findViewById<VideoPlayer2>(R.id.video_player)
            val rect = Rect()
            binding?.recyclerView?.getHitRect(rect)
            // getLocalVisibleRect overwrites rect with the player's visible area and returns true
            // when any part of it is on screen, so the hit rect filled just before does not affect
            // the result.
            if(null != startItemVp2 && startItemVp2.getLocalVisibleRect(rect)){
                iStartViewPos
            }else{
                rvLM.findLastCompletelyVisibleItemPosition()
            }
        }

        //获取所有正在播放的view
        val visibleItems = mutableListOf<VideoPlayer2>()
        // Collects the players that are at least partly visible and already in a playing state.
        binding?.recyclerView?.let {
            val itemViews = it.children
            for (itemView in itemViews){
                itemView.findViewById<VideoPlayer2>(R.id.video_player)?.let { videoView->
                    val rect = Rect()
                    binding?.recyclerView?.getHitRect(rect)
                    videoView.getLocalVisibleRect(rect)
                    if(videoView.getLocalVisibleRect(rect) && videoView.isInPlayingState){
                        visibleItems.add(videoView)
                    }
                }
            }
        }

        // No visible player is playing, so the candidate starts muted and looping. A position of
        // -1 means there is no candidate and nothing starts.
        if(visibleItems.size <= 0){
            //没有播放，播放第一个
            GSYVideoManager.instance().setNeedMute(true)
            if(firstItemCompletelyVisiblePos > -1){
                rvLM.findViewByPosition(firstItemCompletelyVisiblePos)?.let { itemView ->
                    itemView.findViewById<VideoPlayer2>(R.id.video_player)?.let { videoView ->
                        val rect = Rect()
                        binding?.recyclerView?.getHitRect(rect)
                        videoView.getLocalVisibleRect(rect)
                        var existPlayingCCC = false // 是否有正在播放的
                        if(videoView.getLocalVisibleRect(rect) && videoView.isInPlayingState){
                            existPlayingCCC = true
                        }

                        Log.i(logTag,"existPlayingCCC $existPlayingCCC, ${videoView.isInPlayingState}")

                        if(!existPlayingCCC){
                            GSYVideoType.setShowType(4)
                            GSYVideoManager.instance().setNeedMute(true)
                            videoView.isLooping = true
                            videoView.startPlayLogic()
                        }else{
                            // Already playing, so only its controls are hidden.
                            if(videoView.isInPlayingState){
                                videoView.hideControls()
                            }
                        }


                    }
                }
            }
        }else if(visibleItems.size > 1){
            //其他的都要取消

            val completelyVisibleItemView = rvLM.findViewByPosition(firstItemCompletelyVisiblePos)
            // Several are playing. The candidate's player is kept if it is playing and visible,
            // else the start row's player under the same test. If neither passes, all are
            // completed. A single playing player is left alone.
            val vp2Complete = completelyVisibleItemView?.findViewById<VideoPlayer2>(R.id.video_player)
            val startItemVp2 = rvLM.findViewByPosition(iStartViewPos)?.findViewById<VideoPlayer2>(R.id.video_player)

            val rect = Rect()
            binding?.recyclerView?.getHitRect(rect)

            if (null != vp2Complete && vp2Complete.isInPlayingState && vp2Complete.getLocalVisibleRect(rect)) {
                //全部ItemView中，正在播放的ItemView中有一个全部可见的则保留
                visibleItems.forEach {
                    if(it != vp2Complete){
                        it.onCompletion()
                    }
                }
            }else if(null != startItemVp2 && startItemVp2.isInPlayingState && startItemVp2.getLocalVisibleRect(rect)){
                visibleItems.forEach {
                    if(it != startItemVp2){
                        it.onCompletion()
                    }
                }
            }else{
                visibleItems.forEach {
                    it.onCompletion()
                }
            }

        }
        //如果只有一个正在播放的，就保留它

        Log.d(logTag,"runnable $firstItemCompletelyVisiblePos, existPlaying=. lifecycle=${lifecycle.currentState}")
    }


    private fun onLoadMore(data: AlWallListBean?) {
        //判断数据总量
        val loadedTotal = page * 10
        // Ten items per page. After page 3, loadedTotal is 30: with a total of 30 loading ends,
        // with 31 page 4 is requested. The total comes from the first page's response captured by
        // the listener, and a null response gives 0, which ends loading.
        if(loadedTotal >= (data?.total?:0)){
            //end
            adapter.loadMoreModule.loadMoreEnd(true)
        }else{
            page++
            requestData(0)
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Refresh restarts from page 1, so updateData replaces the list. It also resets the
        // direction so the next check starts from the top.
        page = 1
        isScrollingDown = true
        requestData(0)
    }

}
