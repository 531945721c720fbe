/*
 * Drives a red packet form whose amount and count fields are corrected as the user types, with
 * results forwarded to a SendRedPacketPopup listener. The amount is clamped to 1..200, and any
 * accepted amount clears the count and reports the new balance. The count is forced to at least 1
 * and lowered so each packet is worth at least 0.01. Resetting text inside a watcher re-enters
 * that watcher with the new value, which the checks then accept. The popup field must be set by
 * the caller, or balance and send events are dropped; header, selected goods and receive mode are
 * held as fields.
 */
package com.valvavia.sly.android.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.databinding.FragmentAybRedPacketBinding
import com.valvavia.sly.android.dialog.SendRedPacketPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import callback.ClickListener

class AybRedPacketFragment : VbBaseFragment<FragmentAybRedPacketBinding>() {

    /**
     * The setter stores the value and copies it to tvHeader only if the binding exists; a value
     * set before the view is created stays in the field but is not shown by this setter.
     */
    var header: String? = null
        set(value) {
            field = value
            binding?.tvHeader?.setText(value)
        }
    var sendType = 0 //发送方式
    /**
     * Follows the radio group: 1 for rb_receive_time_01, 2 for rb_receive_time_02; any other id
     * leaves it unchanged.
     */
    var receiveTime = 1//领取方式，1 或 2

    var extraInfo: String? = null
    var selectedGoods: SectionGoodBean.GoodsBean? = null

    /**
     * Takes the first goods entry; a null section or empty list returns early and keeps the
     * previous selection.
     */
    fun setSelectedGoodsFromSection(sectionGood: SectionGoodBean?) {
        if (sectionGood?.goods.isNullOrEmpty()) return
        selectedGoods = sectionGood?.goods?.get(0)
    }

    /**
     * Same rule as setSelectedGoodsFromSection, reading the goods list from the response's data.
     */
    fun setSelectedGoodsFromResponse(response: ResponseItem<SectionGoodBean>?) {
        if (response?.data?.goods.isNullOrEmpty()) return
        selectedGoods = response?.data?.goods?.get(0)
    }

    var popup: SendRedPacketPopup? = null
    /**
     * Asks HttpUtil for the section goods under the room_coin_red_packets key, passing this
     * fragment.
     */
    fun requestRoomCoinRedPackets() {
        HttpUtil.requestSectionGoodsWithDefaults(this, "room_coin_red_packets")
    }

    override fun initData() {}

    override fun onActivityCreatedExtra() {
        binding?.etAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty text is ignored. Trace: typing 250 sets the text to 200, which re-runs this
            // watcher; 200 is in range, so the count is cleared and onBalanceChanged("200") is
            // sent.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // 判断金额输入框是否小于1
                    if (s.toString().toInt() < 1) {
                        GameToast.showUnusualToast("红包金额最小为1爱游币")
                        binding?.etAmount?.setText("1")
                        binding?.etAmount?.setSelection(
                            binding?.etAmount?.length() ?: 0
                        )
                    } else if (s.toString().toInt() > 200) { // 判断金额输入框是否大于200
                        GameToast.showUnusualToast("红包金额最大为200爱游币")
                        binding?.etAmount?.setText("200")
                        binding?.etAmount?.setSelection(
                            binding?.etAmount?.length() ?: 0
                        )
                    } else {
                        // Clearing the count re-enters the count watcher with empty text, which it
                        // ignores, so a count must be entered again after each amount change.
                        binding?.etCount?.setText(null)
                        popup?.run {
                            mOnSendRedPacketListener?.onBalanceChanged(s.toString())
                        }
                    }
                }
            }

        })

        // 设置红包个数改变监听事件
        binding?.etCount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // A count typed with no amount is wiped; the wipe re-enters with empty text
                    // and stops there.
                    if (TextUtils.isEmpty(binding?.etAmount?.getText())) {
                        GameToast.showUnusualToast("请输入红包金额")
                        binding?.etCount?.setText(null)
                    } else {
                        // 判断红包个数至少是否为1个
                        if (s.toString().toInt() < 1) {
                            GameToast.showUnusualToast("红包个数至少为1个")
                            binding?.etCount?.setText("1")
                            binding?.etCount?.setSelection(
                                binding?.etCount?.length() ?: 0
                            )
                        } else {
                            //判断单个红包金额是否低于0.01
                            val minimumAmount: Double = 0.01 * s.toString().toInt()

                            // Falls back to 1 if the binding or the text is missing.
                            val amount: Int =
                                binding?.etAmount?.getText()?.toString()?.toInt() ?: 1

                            // Each packet needs 0.01, so count times 0.01 must not exceed the
                            // amount. Example: amount 2 and count 300 gives 3.0, so the count is
                            // reset to 2 / 0.01 = 200; the re-entry then sees 2.0, not greater
                            // than 2, and keeps it.
                            if (minimumAmount > amount) {
                                GameToast.showUnusualToast("单个红包不可低于0.01爱游币")
                                // 设置红包个数为正确数量
                                binding?.etCount?.setText(
                                    (
                                            (binding?.etAmount?.getText()?.toString()?.toInt() ?: 1) /
                                                    0.01
                                            ).toInt().toString()
                                )
                                binding?.etCount?.setSelection(
                                    binding?.etCount?.length() ?: 0
                                )
                            }
                        }
                    }
                }
            }

        })

        // 红包发送事件监听
        binding?.llSend?.setOnClickListener(object : callback.DebouncedClickListener() {
            // Passes sendType to the popup listener's onClickClaimCondition; with no popup or no
            // listener the click does nothing.
            override fun onDebouncedClick(view: View?) {
                popup?.run {
                    mOnSendRedPacketListener?.onClickClaimCondition(sendType)
                }
            }
        })

        // 红包领取方式选择的切换监听
        binding?.rgReceiveTime?.setOnCheckedChangeListener(){ group, checkedId ->
            when(checkedId){
                R.id.rb_receive_time_01 -> {
                    receiveTime = 1
                }
                R.id.rb_receive_time_02 -> {
                    receiveTime = 2
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentAybRedPacketBinding {
        return FragmentAybRedPacketBinding.inflate(
            inflater, container, attachToRoot
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Both getters return the raw field text, or null before the binding exists.
     */
    fun getAmountText() = binding?.etAmount?.text?.toString()

    fun getCountText() = binding?.etCount?.text?.toString()

    companion object {
        fun newInstance() = AybRedPacketFragment()
    }
}
