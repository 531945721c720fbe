package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.ReserveListener
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.HomeReserveHeaderAdapter
import com.valvavia.sly.android.bean.NewGameReserveBean
import com.valvavia.sly.android.databinding.ActivityIndexNewGameReserveBinding
import com.valvavia.sly.android.event.GameReserveStatusEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class IndexNewGameReserveActivity : VbBaseActivity<ActivityIndexNewGameReserveBinding>() {
    private var page = 1

    private var pageSize = 20
    private var reserveList: MutableList<NewGameReserveBean.ReserveBean>? = null
    private var adapter: HomeReserveHeaderAdapter? = null


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityIndexNewGameReserveBinding {
        return ActivityIndexNewGameReserveBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).init()
    }


    override fun initData() {
        //宽度占满一行
        viewBinding?.reserveRecyclerView?.layoutManager = GridLayoutManager(this, 1)
        viewBinding?.titleDes?.text =
            resources.getString(R.string.lable_title_new_game_reserve)
        requestNewGameReservePage()
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is GameReserveStatusEvent) {
            page = 1
            requestNewGameReservePage()
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.refreshLayout?.setOnRefreshListener{
            page = 1
            requestNewGameReservePage()
        }
        viewBinding?.reserveBackImg?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun end(index: Int) {
        super.end(index)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    private fun requestNewGameReservePage() {
        HttpUtil.fetchNewGameReserve(this, page, pageSize)
    }


    /**
     * 按预约日期分组
     */
    fun groupByReserveDate(data: MutableList<NewGameReserveBean.ReserveBean>?): MutableList<NewGameReserveBean>? {
        if (data == null || data.isEmpty()) return null

        // 保存最终结果
        val groupedList = mutableListOf<NewGameReserveBean>()

        // 获取所有唯一的 reserveHeadTime 日期
        val reserveHeadTimes = data.map {
            AppUtil.formatUpdateDateOrWait(it.reserveTime)
        }.distinct()

        // 遍历每个 reserveHeadTime 的日期，生成 NewGameReserveBean 对象
        for (headTime in reserveHeadTimes) {
            val appointmentPackage = NewGameReserveBean()

            // 设置对应的 reserveHeadTime
            appointmentPackage.reserveHeadTime = headTime

            // 找到对应 reserveHeadTime 下的所有项并加入到 rows 中
            appointmentPackage.rows =
                data.filter { AppUtil.formatUpdateDateOrWait(it.reserveTime) == headTime }
                    .toMutableList()

            // 将生成的 NewGameReserveBean 对象加入结果列表
            groupedList.add(appointmentPackage)
        }

        return groupedList
    }


    fun onDataLoaded(item: ResponseItem<NewGameReserveBean>?) {
        if (this.page == 1) {
            reserveList = item?.data?.rows
            adapter = HomeReserveHeaderAdapter(R.layout.item_reserve_header_view, groupByReserveDate(reserveList))
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                this.onLoadMore(item)
            }
            val footerView =
                LayoutInflater.from(this).inflate(R.layout.game_apply_reserve_view, null)
            footerView.setOnClickListener {
                this.onFooterClick(it)
            }
            adapter?.addFooterView(footerView)

            viewBinding?.reserveRecyclerView?.adapter = adapter
            adapter?.setOnMyClickListener(onPosBtnClickListener)
        } else {
            item?.data?.rows?.let {
                reserveList?.addAll(it)
                adapter?.setList(groupByReserveDate(reserveList))
            }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }
    private fun onLoadMore(item: ResponseItem<NewGameReserveBean>?) {
        if (this.page == item?.data?.totalPage) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            this.page += 1
            this.requestNewGameReservePage()
        }
    }
    private val onPosBtnClickListener = object : ReserveListener {
        override fun onReserveClick(dataBean: NewGameReserveBean.ReserveBean) {
            // 新游预约去预约点击事件
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                HttpUtil.reserveNewGame(this@IndexNewGameReserveActivity, dataBean.id)
            }
        }

        override fun onReserveCancel(dataBean: NewGameReserveBean.ReserveBean) {
            GameDetailActivity.start(this@IndexNewGameReserveActivity, dataBean.id)
        }
    }

    private fun onFooterClick(view: View?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            WebViewActivity.start(
                this,
                HttpUtil.buildCommonH5Url("/contact/gameApply"),
                ""
            )
        }
    }

    fun onReserveSuccess() {
        showNewGameReserveSuccessAlert()
    }

    companion object {
        fun start(currentActivity: Activity) {
            val intent = Intent(currentActivity, IndexNewGameReserveActivity::class.java)
            currentActivity.startActivity(intent)
        }
    }
}
