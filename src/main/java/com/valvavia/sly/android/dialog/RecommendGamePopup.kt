/*
 * Shows a centered list of recommended games for one push scene. The caller sets
 * canShowPopupCallback and calls requestPushGames. onPushGamesResult then reports whether any
 * games came back and fills the adapter. Tapping a row asks the hosting BaseActivity to jumpTo
 * target 1 with that game's id and associated type.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.PopupRecommendGameAdapter
import com.valvavia.sly.android.bean.GamePushBean
import com.valvavia.sly.android.bean.PushConfig
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * 热门推荐弹窗
 */
@SuppressLint("ViewConstructor")
class RecommendGamePopup(context: Context, private val scenePushBean: ScenePushBean) : CenterPopupView(context), RequestLoadingCallback {

    /**
     * Picks one of two layouts. Both must contain iv_close, tv_title and recycler_view, because
     * the lazy lookups below use those ids.
     */
    override fun getImplLayoutId(): Int {
        if (AppUtil.isLeleCloudGame()) {
            return R.layout.popup_recommend_game
        } else {
            return R.layout.popup_recommend_game2
        }
    }

    private val mGameAdapter by lazy { PopupRecommendGameAdapter() }

    /**
     * Resolved on first use in initView, after the layout has been inflated.
     */
    private val mIvClose by lazy { findViewById<View>(R.id.iv_close) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view) }

    override fun onCreate() {
        initView()
    }

    //判断是否显示弹窗的回调
    var canShowPopupCallback: ((Boolean) -> Unit)? = null
    fun initView() {
        // An empty scene title falls back to the default heading.
        mTvTitle?.run { text = if (scenePushBean.title.isNotEmpty()) scenePushBean.title else "热门推荐" }
        mIvClose.setOnClickListener { this@RecommendGamePopup.dismiss() }
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mGameAdapter
        mGameAdapter.setOnItemClickListener { _, _, position ->
            val activity = (activity as? BaseActivity)
            run {
                activity
            }?.let {
                val gamePushBean = mGameAdapter.getItem(position)
                it.jumpTo(1,
                    Bundle().apply {
                        putInt("associated_type", gamePushBean.associatedType)
                        putLong("gameId", gamePushBean.id)
                    }
                )
            }
        }
    }

    fun requestPushGames() {
        // pushConfig holds a JSON string; if it does not parse, gameIds is sent as null. The
        // request always asks for type 3 and page 1, passing this popup as the loading callback.
        val pushConfig = GsonUtils.fromJson(scenePushBean.pushConfig, PushConfig::class.java)
        HttpUtil.loadScenePushGamePage(
            this, type = 3,
            gameIds = pushConfig?.gameIds, page = 1
        )
    }

    fun onPushGamesResult(item: ResponseItem<List<GamePushBean>>?) {
        // A null response, null data or an empty list reports false, so the caller can skip
        // showing the popup. The list is set in every case.
        canShowPopupCallback?.invoke(!item?.data.isNullOrEmpty())
        mGameAdapter.setList(item?.data)
    }

}
