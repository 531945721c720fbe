/*
 * Lets the user pick a gift item for a red packet and choose a receive time and claim condition.
 * requestRedPackets asks for the room_gift_red_packets section. Either section handler then joins
 * the goods codes with commas and requests those goods in one batch. showGoodsList builds the
 * selectable list and reports the chosen goods to the popup's listener. The popup must be assigned
 * before user actions can reach that listener.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.GiftRedPacketAdapter
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.databinding.FragmentGiftRedPacketBinding
import com.valvavia.sly.android.dialog.SendRedPacketPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import callback.DebouncedClickListener

class GiftRedPacketFragment : VbBaseFragment<FragmentGiftRedPacketBinding>(){
    
    companion object {
        fun newInstance(): GiftRedPacketFragment {
            return GiftRedPacketFragment()
        }
    }
    
    /**
     * Receives goods-selection and claim-condition events; while it is null, those events are
     * dropped.
     */
    var popup: SendRedPacketPopup? = null
    /**
     * Index handed to onClickClaimCondition when the threshold row is tapped; this class never
     * changes it.
     */
    var position: Int = 0
    /**
     * Set to 1 by the first receive-time button and to 2 by the second; any other checked id
     * leaves the previous value.
     */
    var receiveTimeType = 1
    
    override fun inflateBinding( inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) = FragmentGiftRedPacketBinding.inflate(inflater, container, attachToRoot)
    
    override fun initData() {
    
    }
    
    override fun onActivityCreatedExtra() {
        binding?.receiveThresholdLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                popup?.mOnSendRedPacketListener?.onClickClaimCondition(position)
            }
        })
        binding?.receiveTimeGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_receive_time_01 -> {
                    receiveTimeType = 1
                }
                R.id.rb_receive_time_02 -> {
                    receiveTimeType = 2
                }
            }
        }
    }
    
    fun requestRedPackets() {
        HttpUtil.requestSectionGoodsWithDefaults(this, "room_gift_red_packets")
    }
    
    fun requestSectionGoods(beans: SectionGoodBean?) {
        // Joins the goods codes with commas, so codes A, B and C give A,B,C. With no goods, an
        // empty string is still sent.
        val goodsStringBuilder = StringBuilder()
        beans?.goods?.forEachIndexed { index, bean ->
            if (index == 0) {
                goodsStringBuilder.append("${bean.code}")
            }else{
                goodsStringBuilder.append(",${bean.code}")
            }
        }
        val goodsCodes = goodsStringBuilder.toString()
        HttpUtil.getBatchGoods(this, goodsCodes, 0)
    }
    
    /**
     * Performs the same join as requestSectionGoods, but reads the goods from a response wrapper.
     */
    fun requestGoodsByResponse(item: ResponseItem<SectionGoodBean>?) {
        val goodsStringBuilder = StringBuilder()
        item?.data?.goods?.forEachIndexed { index, bean ->
            if (index == 0) {
                goodsStringBuilder.append("${bean.code}")
            }else{
                goodsStringBuilder.append(",${bean.code}")
            }
        }
        val goodsCodes = goodsStringBuilder.toString()
        HttpUtil.getBatchGoods(this, goodsCodes, 0)
    }
    
    var redPacketId: String? = null
    /**
     * The setter copies the text onto the threshold label when the binding exists; otherwise only
     * the field is stored.
     */
    var displayText: String? = null
        set(value) {
            field = value
            binding?.receiveThresholdText?.text = value
        }
    
    fun showGoodsList(item: ResponseItem<MutableList<GoodsDetailBean>>?) {
        binding?.recyclerView?.run {
            setNestedScrollingEnabled(false)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // A new adapter is built on each call, so the selection restarts at that adapter's
            // initial lastPosition.
            val giftRedPacketAdapter = GiftRedPacketAdapter(R.layout.item_gift_red_packet_view, item?.data)
            giftRedPacketAdapter.setOnItemClickListener { adapter, view, position ->
                if ((adapter as GiftRedPacketAdapter).lastPosition != position) {
                    adapter.lastPosition = position
                    adapter.notifyDataSetChanged()
                    popup?.mOnSendRedPacketListener?.onGoodsSelected(adapter.data[position])
                }
            }
            // Reports the initially selected goods without waiting for a tap. getOrNull skips this
            // when the data is empty or the index is out of range.
            giftRedPacketAdapter.data.getOrNull(giftRedPacketAdapter.lastPosition)?.let { popup?.mOnSendRedPacketListener?.onGoodsSelected(it) }
            adapter = giftRedPacketAdapter
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
 
}
