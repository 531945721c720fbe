package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.IndexNewGameReserveActivity
import com.valvavia.sly.android.adapter.HomeNewGameReserveAdapter
import com.valvavia.sly.android.bean.NewGameReserveBean
import com.valvavia.sly.android.databinding.NewGameAppointmentViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.VbFrameLayout
import callback.ReserveListener
import callback.DebouncedClickListener

/**
 * 新游预约 部分
 */
class NewGameAppointmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    VbFrameLayout<NewGameAppointmentViewBinding>(context, attrs) {

    override fun initView() {
        bindLifecycle()

        viewBinding?.moreTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val topActivity = ActivityUtils.getTopActivity() ?: return

                IndexNewGameReserveActivity.start(topActivity)
                AppUtil.reportClick(
                    topActivity,
                    "game_reserve_" + viewBinding?.moreTv?.getText(),
                    ""
                )
            }

        })

        loadReserveList()

    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): NewGameAppointmentViewBinding =
        NewGameAppointmentViewBinding.inflate(inflater, container, attachToParent)

    fun bindData(item: ResponseItem<NewGameReserveBean>?) {
        val reserveBean = item?.data
        if (reserveBean?.rows.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        showLoading()
        viewBinding?.recyclerView?.let {
            it.setHasFixedSize(true)
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            val adapter =
                HomeNewGameReserveAdapter(R.layout.item_new_game_reserve_view, reserveBean?.rows)
            adapter.setOnItemClickListener { adapter, view, position ->
                onReserveItemClick(
                    adapter,
                    view,
                    position
                )
            }
            adapter.setOnMyClickListener(object : ReserveListener {
                override fun onReserveClick(dataBean: NewGameReserveBean.ReserveBean) {
                    var token = SharedPreferenceUtil.token
                    if (TextUtils.isEmpty(token)) {
                        // Not logged in yet: ask the current screen to start the login flow
                        val topActivity = ActivityUtils.getTopActivity()
                        if (topActivity is BaseActivity) {
                            topActivity.oneLoginRequestToken()
                        } else if (topActivity is BaseStartGameActivity) {
                            topActivity.oneLoginRequestToken()
                        }
                    } else {
                        HttpUtil.reserveGame(this@NewGameAppointmentView, dataBean.id, 0)
                    }
                    AppUtil.reportClick(
                        ActivityUtils.getTopActivity(),
                        "game_reserve_" + viewBinding?.moreTv?.getText(),
                        dataBean.id.toString()
                    )
                }
            }


            )
            it.adapter = adapter
        }
        visibility = if ((item?.data?.rows?.size ?: 0) <= 0) View.GONE else View.VISIBLE


    }


    private fun onReserveItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val topActivity = ActivityUtils.getTopActivity() ?: return

        val listAdapter = adapter as HomeNewGameReserveAdapter
        GameDetailActivity.start(topActivity, listAdapter.data[i].id)
    }


    fun loadReserveList() {
        HttpUtil.loadNewGameReserveList(this, 1, 6)
    }

    fun onReserveSuccess() {

        loadReserveList()

        val topActivity = ActivityUtils.getTopActivity() ?: return

        (topActivity as BaseActivity).showNewGameReserveSuccessAlert()


    }

    fun setTitle(text: String?) {
        viewBinding?.moreTv?.setText(text)
    }


}
