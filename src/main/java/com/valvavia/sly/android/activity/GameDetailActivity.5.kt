package com.valvavia.sly.android.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.GameLibraryAdapter
import com.valvavia.sly.android.bean.GameDetailBean
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.bean.ReserveStatusBean
import com.valvavia.sly.android.bean.UserGamePlayTimeBean
import com.valvavia.sly.android.databinding.ActivityGameDetailV3Binding
import com.valvavia.sly.android.dialog.CommonPopupCenter
import com.valvavia.sly.android.fragment.GameDetailReserveFragment
import com.valvavia.sly.android.fragment.game.GameModFragment
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import java.math.BigDecimal
import popup.Popup.PopupBuilder

class GameDetailActivity : VbBaseActivity<ActivityGameDetailV3Binding>() {
    var commentFragment: Fragment? = null
    var fragmentStrategy: Fragment? = null
    var commentFragment2: Fragment? = null
    var gameLibraryList: MutableList<GameLibraryBean.DataBean>? = null
    var lastScrollState = 0 //包夜可用时长

    var currentPageIndex = 0 //包日可用时长
    var gameId = 0L
    var gameType = 0
    var gameDetail: GameDetailBean? = null

    //更新开始按钮及底部按钮的文字
    fun updateDetailsButton(
        detailsBtnText: String?,
        bottomButtonText: String?
    ) {
        LogUtils.l("GameDetailActivity -> detailsBtnText $detailsBtnText, $bottomButtonText")
        if (isNotOpen() || isNotStarted()) {
            return
        }
        // Type 2 always shows the start label and never the tip, whatever text the caller passes.
        var strText = if (2 == gameType) {
            getString(R.string.st_game_start)
        } else {
            detailsBtnText
        }
        viewBinding?.tvStartGame?.text = strText

        if (TextUtils.isEmpty(bottomButtonText) || 2 == gameType) {
            viewBinding?.tvStartGameTip?.visibility = View.GONE
        } else {
            viewBinding?.tvStartGameTip?.visibility = View.VISIBLE
            // Only the start or switch labels show membership text; any other label means the
            // bottom text is a queue position.
            when {
                //游玩
                TextUtils.equals(
                    detailsBtnText,
                    getString(R.string.st_game_start)
                )
                // 切换游戏
                || TextUtils.equals(detailsBtnText, "切换游戏") -> {
                    //设置当前用户的时长会员信息
                    updateMemberText(bottomButtonText)
                }
                //其它
                else -> {
                    viewBinding?.tvStartGameTip?.text = "排 $bottomButtonText 位"
                }
            }
        }
        val currentBottomText = viewBinding?.tvStartGame?.text
        //退出游戏
        if (TextUtils.equals(currentBottomText, "退出游戏")) {
            viewBinding?.btnBottom?.setText("返回游戏")
            viewBinding?.llGameRunning?.visibility = View.VISIBLE
            viewBinding?.rlStartGame?.visibility = View.GONE
        } else {
            // The bottom button copies the start label set above, so it must run after that label
            // is final; only the "退出游戏" label swaps in the running panel instead.
            viewBinding?.btnBottom?.setText(currentBottomText)
            viewBinding?.llGameRunning?.visibility = View.GONE
            viewBinding?.rlStartGame?.visibility = View.VISIBLE
        }
    }

    fun refreshReserveFragments() {
        (commentFragment as? GameDetailReserveFragment)?.refreshReserveState()
        (fragmentStrategy as? GameDetailReserveFragment)?.refreshReserveState()
        (commentFragment2 as? GameDetailReserveFragment)?.refreshReserveState()
    }

    fun updateMemberText(bottomButtonText: String?) {

        viewBinding?.tvStartGameTip?.visibility = View.VISIBLE
        // Daily time wins over night time; only with neither does the caller's text show, and only
        // when logged in with a nonzero yoodo balance.
        if (currentPageIndex > 0){
            viewBinding?.tvStartGameTip?.text = "${gameDetail?.member_type?.toUpperCase()?:""}享包日畅玩"
        }else{
            //有包夜时长，或已登录且有余额
            if (lastScrollState > 0) {
                viewBinding?.tvStartGameTip?.text = "${gameDetail?.member_type?.toUpperCase()?:""}享包夜畅玩"
            } else if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken()) && BigDecimal(
                    AppUtil.getUser()?.yoodo
                        ?: "0"
                ) != BigDecimal.ZERO
            ) {
                viewBinding?.tvStartGameTip?.text = bottomButtonText
            } else {
                viewBinding?.tvStartGameTip?.visibility = View.GONE
            }
        }
    }

    fun showReserved() {
        viewBinding?.tvReserve?.text = "已预约"
        viewBinding?.tvReserve?.setBackgroundResource(R.drawable.shape_reserve_detail_finish_btn)
        viewBinding?.tvReserve?.setTextColor(resources.getColor(R.color.sign_plan_gray_color))
        viewBinding?.btnBottom?.setBackgroundResource(R.drawable.shape_reserve_detail_finish_btn)
        viewBinding?.btnBottom?.setTextColor(resources.getColor(R.color.sign_plan_gray_color))
        // Runs after the reserve label is set so both buttons read "已预约".
        viewBinding?.btnBottom?.text = viewBinding?.tvReserve?.text
        refreshReserveFragments()
    }

    fun setupRecommendList() {
        // A null list leaves the RecyclerView untouched.
        gameLibraryList?.let { list ->
            viewBinding?.rvRecommend?.run {
                setHasFixedSize(true) //固定大小, 这样对RecyclerView进行的优化
                // Scrolling stays with the horizontal list, not the enclosing scroll parent.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(this@GameDetailActivity, RecyclerView.HORIZONTAL, false)
                val adapter = GameLibraryAdapter(R.layout.game_detail_recommend_item_view, list)
                adapter.setOnItemClickListener { _adapter, _view, position ->
                    onRelatedItemClick(list, this@GameDetailActivity, _adapter, _view, position)
                }
                this.adapter = adapter
            }
        }
    }

    fun setStatusBarFont(isWhite: Boolean) {
        // A white background needs dark status bar text, so the top bar shows with dark font.
        if (isWhite) {
            viewBinding?.flTopBar?.visibility = View.VISIBLE
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
        } else {
            viewBinding?.flTopBar?.visibility = View.GONE
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        }
    }

    fun loadModFragment(){
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            // Without a token no fragment is added; the entry is shown with no data.
            showModEntry(null,0)
        }else{
            viewBinding?.flModContainer?.let {
                val fragmentManager = supportFragmentManager.beginTransaction()
                val containerViewId = it.id //必须是id，切记
                val args = Bundle()
                args.putLong("gameId", gameId)
                args.putInt("loc", 1)   //模组的位置
                val fragment = GameModFragment.newInstance(args)
                fragment.setResultCallback(resultConsumer)
                // Replace drops any mod fragment from an earlier call.
                fragmentManager.replace(containerViewId, fragment)
                // Allowing state loss keeps this from throwing if the activity state is already
                // saved.
                fragmentManager.commitAllowingStateLoss()
            }
        }
    }

    fun showReserveSuccessDialog() {
        val centerPopup = CommonPopupCenter(
            this@GameDetailActivity,
            "预约成功",
            "恭喜你预约成功\n游戏上架后会即时通知你",
            "",
            getString(R.string.i_know)
        )
        // Back and outside taps are ignored, so only the dialog button closes it.
        PopupBuilder(this@GameDetailActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(centerPopup).show()
        showReserved()
    }

    fun getBannerUrls(): ArrayList<String>? {
        // No banners gives null, not an empty list.
        return if (gameDetail?.banner.isNullOrEmpty()) {
            null
        } else {
            gameDetail?.banner?.map { it.src }?.toCollection(ArrayList())
        }
    }

    fun onReserveStatus(it: ResponseItem<ReserveStatusBean>?) {
        // Missing data counts as not reserved; only status 1 changes the UI, and nothing here
        // reverts it.
        val status = it?.data?.reserveStatus ?: 0
        if (status == 1) { //已预约
            showReserved()
        }
    }

    fun onPlayTimeLoaded(it: ResponseItem<UserGamePlayTimeBean?>?) {
        if ((it?.data?.play_time_excl ?: 0) > 0) {
            viewBinding?.llExclusiveTime?.visibility = View.VISIBLE
            viewBinding?.tvExclusiveTime?.text = "可用专属时长：${AppUtil.formatDuration(it?.data?.play_time_excl ?: 0)}"
        } else {
            viewBinding?.llExclusiveTime?.visibility = View.GONE
        }
        // Both fields must be set before updateMemberText, which reads them; missing values count
        // as 0.
        lastScrollState = it?.data?.play_time_night ?: 0
        currentPageIndex = it?.data?.play_time_daily ?: 0
        updateMemberText(gameDetail?.price_txt ?: "")
    }

    //未开放时只在第4页显示悬浮按钮
    fun updateFloatingButton() {
        // Index 3 is the fourth page; an open game always shows the button.
        if (isNotOpen() && viewBinding?.viewPager?.currentItem != 3) {
            viewBinding?.fabButton?.visibility = View.GONE
            return
        }
        viewBinding?.fabButton?.visibility = View.VISIBLE
    }

    companion object Launcher
}
