/*
 * Shows the detail screen for one red packet, requested from the server by the id the launching
 * intent carries. onRedDetailLoaded takes the response and fills the sender header, the gift image
 * or amount, the claim summary and the receiver list. When the viewer sent the packet, it also
 * shows an owner section with gift details or totals and an expiry tip. It keeps the packet's
 * record in currentRecord so a later tap on the goods button can request goods details.
 * onGoodsDetailLoaded opens that goods item.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.ReceiveRedDetailAdapter
import com.valvavia.sly.android.adapter.ReceiveRedRecordAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.ReceiveRedDetail
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivityRedPacketsDetailBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import callback.ChatListListener
import callback.DebouncedClickListener

class RedPacketsDetailActivity : VbBaseActivity<ActivityRedPacketsDetailBinding>() {

    // 红包记录
    private var currentRecord: ReceiveRedDetail.Record? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityRedPacketsDetailBinding {
        // Inflates straight into the container the base activity supplies.
        return ActivityRedPacketsDetailBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false)
        viewBinding?.rvRecords?.layoutManager = LinearLayoutManager(this@RedPacketsDetailActivity)
        viewBinding?.rvRecords?.setHasFixedSize(true)
        loadRedDetail()
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                onBackPressed()
            }
        })

        viewBinding?.ivMore?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                XPopup.Builder(this@RedPacketsDetailActivity)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .atView(v)
                    .asAttachList(arrayOf("红包记录"), null, { _, text -> onRecordMenuSelected(text) }, R.layout.attach_list_view, R.layout.attach_list_item_view)
                    .show()
            }
        })

        viewBinding?.tvGoodsDetail?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openGoodsDetail()
            }
        })
    }

    private fun loadRedDetail() {
        // A missing extra requests id 0.
        HttpUtil.requestRedDetail(this, intent.getIntExtra(RED_ID_EXTRA, 0))
    }

    private fun loadSenderInfo(userId: Long) {
        // Reads the sender from the local user cache first.
        val dbModel = UserInfoLoader.getInstance().getCachedUser(userId)
        if (dbModel != null) {
            GlideImageLoader.instance.displayPlaceholder(this, dbModel.avatar, viewBinding?.ivAvatar)
            val name = RemarkDBManager.getInstance()?.getDisplayName(dbModel.userid, dbModel.displayName)
            viewBinding?.tvSenderName?.text = "${name}的红包"
        } else {
            // On a cache miss it fetches this one user and ignores the returned list, re-running
            // the lookup so the cached path does all the display work.
            UserInfoLoader.getInstance().fetchUsers(listOf(userId.toString()), object : ChatListListener {
                override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
                    loadSenderInfo(userId)
                }
            })
        }
    }

    fun onRedDetailLoaded(item: ResponseItem<ReceiveRedDetail>?) {
        item?.let { res ->
            res.data?.let { r ->
                loadSenderInfo(r.userId ?: 0)
                r.record?.let { it ->
                    currentRecord = it
                    viewBinding?.tvGoodsDetail?.visibility = View.VISIBLE
                    // Type 1 shows the gift image and type 2 shows the amount. Any other type
                    // leaves both hidden but still shows the goods button.
                    if (it.type == 1) { // 礼物红包
                        viewBinding?.ivGift?.visibility = View.VISIBLE
                        GlideImageLoader.instance.displayPlaceholder(this, it.image, viewBinding?.ivGift)
                    } else if (it.type == 2) { // 余额红包
                        viewBinding?.llValue?.visibility = View.VISIBLE
                        viewBinding?.tvValue?.text = it.valX.toString()
                    }
                } // 红包信息

                // The packet counts as fully claimed when the claimed count equals the total. For
                // example, 5 packets gone in 45 seconds read "5个红包，45秒被抢光". At 60 seconds or more
                // the time goes through AppUtil.secondsToMinutes instead. A partial claim, 3 of 5,
                // reads "已领取3/5个".
                if (r.cunt == r.getCunt) {
                    viewBinding?.tvReceiveSummary?.text = "${r.cunt}个红包，${if ((r.times ?: 0) < 60) "${r.times}秒被抢光" else "${AppUtil.secondsToMinutes((r.times ?: 0).toLong())}分钟被抢光"}"
                    viewBinding?.tvReceiveLabel?.text = "总计"
                } else {
                    viewBinding?.tvReceiveSummary?.text = "已领取${r.getCunt}/${r.cunt}个"
                    viewBinding?.tvReceiveLabel?.text = "已领取"
                }

                viewBinding?.rvRecords?.let { rv ->
                    rv.setHasFixedSize(true)
                    rv.layoutManager = LinearLayoutManager(this)
                    // Each response installs a new adapter over a mutable copy of the receiver
                    // list, or over null when the list is missing.
                    rv.adapter = ReceiveRedRecordAdapter(R.layout.rpd_item_view, r.recordList?.toMutableList())
                }

                val user = AppUtil.getCurrentUser()
                // The owner section appears only when the logged-in user's uid equals the packet's
                // sender id.
                if (user?.uid == r.userId) { // 是自己的红包，底部显示红包概况
                    viewBinding?.llOwnerInfo?.visibility = View.VISIBLE
                    // Only statuses 3 and 4 reveal the tip. Its text is set below according to the
                    // packet type.
                    if (r.status == 3 || r.status == 4) {
                        viewBinding?.llExpiredTip?.visibility = View.VISIBLE
                    }

                    if (r.type == 1) { // 礼物红包
                        viewBinding?.rvGiftDetails?.let {
                            it.visibility = View.VISIBLE
                            it.setHasFixedSize(true)
                            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                            // The last argument tells the adapter whether every packet has been
                            // claimed.
                            it.adapter = ReceiveRedDetailAdapter(R.layout.item_rpd_receive_view, r.details?.toMutableList(), r.cunt == r.getCunt)
                        }

                        viewBinding?.tvExpiredTip?.text = "该红包已超过领取时效，未领取完的礼物将自动退回至你的背包，请注意查收，如有疑问，请联系在线客服"
                    } else if (r.type == 2) { // 余额红包
                        viewBinding?.tvTotalValue?.visibility = View.VISIBLE
                        // Fully claimed shows only the total, otherwise claimed over total, for
                        // example "30/100".
                        viewBinding?.tvTotalValue?.text = if (r.cunt == r.getCunt) r.valX.toString() else "${r.getVal}/${r.valX}"
                        viewBinding?.tvExpiredTip?.text = "该红包已超过领取时效，未领取完的礼物将自动退回至你的余额，请注意查收，如有疑问，请联系在线客服"
                    } // 红包类型
                } // 显示底部详情
            }
        }
    }

    /**
     * 商品详情
     */
    fun onGoodsDetailLoaded(res: ResponseItem<GoodsDetailBean>?) {
        // A null response or null data opens nothing.
        res?.let { r ->
            r.data?.let { d ->
                AppUtil.openGoods(this, d.type, d.is_card)
            }
        }
    }

    /**
     * 详情
     */
    private fun openGoodsDetail() {
        // No request is sent when there is no record or it has no goods code.
        currentRecord?.goodsCode?.let { // 物品编码
            HttpUtil.requestGoodsDetail(this, it)
        }
    }

    /**
     * 历史记录
     */
    private fun onRecordMenuSelected(item: String) {
        // Matches the text of the single entry in the more-menu.
        if (item == "红包记录") {
            MyBillActivity.start(this, 2)
        }
    }

    companion object {
        const val RED_ID_EXTRA: String = "red_id"

        /**
         * Puts the id under RED_ID_EXTRA, which loadRedDetail reads back.
         */
        fun start(activity: Activity, id: Int) {
            val intent = Intent(activity, RedPacketsDetailActivity::class.java)
            intent.putExtra(RED_ID_EXTRA, id)
            activity.startActivity(intent)
        }
    }
}
