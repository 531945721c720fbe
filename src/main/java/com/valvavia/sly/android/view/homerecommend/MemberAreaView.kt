package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.MemberAreaAdapter
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.SectionHome
import com.valvavia.sly.android.databinding.MemberAreaViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.VbFrameLayout
import callback.DebouncedClickListener

/**
 * 会员专区 部分
 */
class MemberAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VbFrameLayout<MemberAreaViewBinding>(context, attrs) {

    var mSectionHome: SectionHome? = null


    override fun initView() {
        bindLifecycle()
        viewBinding?.moreTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {

                val topActivity = ActivityUtils.getTopActivity() ?: return

                var gameKey = mSectionHome?.sectionKey
                var bannerKey = mSectionHome?.payload?.vipSectionKey
                val urlParam = StringBuilder("gameKey=$gameKey&bannerKey=$bannerKey").toString()

                WebViewActivity.start(
                    topActivity,
                    HttpUtil.buildCommonH5Url("/home/vip?") + urlParam,
                    ""
                )

                mSectionHome?.sectionKey?.let {
                    AppUtil.reportClick(
                        topActivity,
                        it + "_" + viewBinding?.moreTv?.getText(),
                        ""
                    )
                }

            }

        })
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): MemberAreaViewBinding = MemberAreaViewBinding.inflate(inflater, container, attachToParent)

    fun bindData(item: ResponseItem<SectionGameBean>?) {
        val gameBean = item?.data

        if (gameBean != null) {
            // An empty list leaves the current visibility untouched
            if (gameBean.games.isNullOrEmpty()) {
                return
            }

            showLoading()


            viewBinding?.recyclerView?.let {

                it.setHasFixedSize(true)
                it.isNestedScrollingEnabled = false
                it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)

                val adapter = MemberAreaAdapter(R.layout.member_area_home_item, gameBean.games!!.toMutableList())
                adapter.setOnItemClickListener { adapter, view, position ->
                    onGameItemClick(
                        gameBean,
                        this,
                        adapter,
                        view,
                        position
                    )
                }
                it.adapter = adapter

            }
        }
        visibility = if ((item?.data?.games?.size ?: 0) <= 0) View.GONE else View.VISIBLE

    }

    /**
     * 会员专区点击事件
     */
    private fun onGameItemClick(
        sectionGameBean: SectionGameBean,
        memberAreaView: MemberAreaView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val listAdapter = adapter as MemberAreaAdapter
        GameDetailActivity.start(topActivity, listAdapter.data[i].id)

        AppUtil.reportClick(
            topActivity,
            sectionGameBean.sectionKey + "_" + memberAreaView.viewBinding?.moreTv?.getText(),
            (adapter.data[i].id.toString())
        )
    }


    fun loadSection(sectionKey: String) {
        HttpUtil.loadSectionGames(this, sectionKey, pageSize = 4)
    }

    fun setTitle(text: String?) {
        viewBinding?.moreTv?.setText(text)
    }


}
