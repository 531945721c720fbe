/*
 * Shows the sign-in rewards already claimed for one game and popup. onCreate wires the close
 * button and calls requestRewards. requestRewards asks GameStartRequester for the list with fixed
 * arguments 1 and 50 and passes this popup as the callback. showRewards then fills the list or
 * shows the empty view, and error shows a toast for an ApiException.
 */
package com.valvavia.sly.android.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.CenterPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameSignRewardBean
import com.valvavia.sly.android.bean.GameSignRewardListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.GameToast

@SuppressLint("ViewConstructor")
class GameSignRewardPopup(
    context: Context, var gameId: Long,
    var popupId: Long) :
    CenterPopupView(context), RequestLoadingCallback {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_game_sign_reward
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun clearViewCache() {
        viewCache.clear()
    }
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) ?: return null } as? T
    }
    /**
     * Created only the first time showRewards gets a non-empty list.
     */
    private val mAdapter by lazy { initAdapter() }

    fun initAdapter(): BaseQuickAdapter<GameSignRewardBean, BaseViewHolder> {
        return object : BaseQuickAdapter<GameSignRewardBean,BaseViewHolder>(
                    R.layout.item_game_sign_reward
                ) {
            /**
             * Binds one reward row: the image, the title, and the claim time followed by the word
             * for "claimed".
             */
            override fun convert(helper: BaseViewHolder, item: GameSignRewardBean) {
                GlideImageLoader.instance.displayPlaceholder(context, item.image, helper.getView<ImageView>(R.id.iv_image))
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_time, "${item.trade_at} 领取")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        //关闭
        findViewById<View>(R.id.iv_dismiss)?.setOnClickListener {
            dismiss()
        }
        requestRewards()

    }

    fun requestRewards(){
        GameStartRequester.getSignAwardList(this,this.gameId,this.popupId,1,50)
    }

    fun showRewards(item: ResponseItem<GameSignRewardListBean>?) {
        val rewardList = item?.data?.data
        // A null response, null data or an empty list shows the empty view and hides the list.
        if (rewardList == null||rewardList.isEmpty()){
            findViewById<View>(R.id.tv_empty)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)?.visibility = View.GONE
        }else{
            // A non-empty list shows the description, attaches the adapter and replaces its rows
            // with rewardList.
            findViewById<View>(R.id.tv_desc)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(com.valvavia.sly.android.R.id.recycler_view)?.run {
                adapter = mAdapter
                mAdapter.setList(rewardList)
            }
        }
    }

    /**
     * Only ApiException messages are shown; any other failure leaves the popup as it is.
     */
    override fun error(e: Throwable?, requestType: Int) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }

}
