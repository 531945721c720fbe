package com.valvavia.sly.android.fragment.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.FragmentPartRoomInfoBinding
import com.valvavia.sly.android.fragment.VbBaseFragment

/**
 * 派对房浮窗的房间信息页: microphone, audio and barrage switches (toggleButton1..3) and the room
 * messages. Taps on the input (et_text) and gift (iv_gift_user) views and switch changes go to the
 * listeners the popup sets.
 */
class PartRoomInfoFragment : VbBaseFragment<FragmentPartRoomInfoBinding>() {

    companion object {
        fun newInstance() = PartRoomInfoFragment()
    }

    private var mOnClickListener: View.OnClickListener? = null
    private var mOnMyCheckedChangedListener: CompoundButton.OnCheckedChangeListener? = null
    private var roomMsgList: List<*>? = null
    private var microphoneOpen = false
    private var audioOpen = true
    private var barrageOpen = true

    fun setMOnClickListener(listener: View.OnClickListener?) {
        mOnClickListener = listener
    }

    fun setMOnMyCheckedChangedListener(listener: CompoundButton.OnCheckedChangeListener?) {
        mOnMyCheckedChangedListener = listener
    }

    fun setRoomMsgList(list: List<*>?) {
        roomMsgList = list
    }

    /**
     * Values set before the view exists are applied in initData.
     */
    fun setModel(microphone: Boolean, audio: Boolean, barrage: Boolean) {
        microphoneOpen = microphone
        audioOpen = audio
        barrageOpen = barrage
        applyModel()
    }

    fun updateMicSwitch(open: Boolean) {
        microphoneOpen = open
        binding?.toggleButton1?.isChecked = open
    }

    private fun applyModel() {
        binding?.toggleButton1?.isChecked = microphoneOpen
        binding?.toggleButton2?.isChecked = audioOpen
        binding?.toggleButton3?.isChecked = barrageOpen
    }

    override fun initData() {
        logTag = "PartRoomInfoFragment"
        applyModel()
        binding?.let {
            listOf(it.toggleButton1, it.toggleButton2, it.toggleButton3).forEach { button ->
                button.setOnCheckedChangeListener { view, isChecked -> mOnMyCheckedChangedListener?.onCheckedChanged(view, isChecked) }
            }
            it.root.findViewById<View>(R.id.et_text)?.setOnClickListener { view -> mOnClickListener?.onClick(view) }
            it.root.findViewById<View>(R.id.iv_gift_user)?.setOnClickListener { view -> mOnClickListener?.onClick(view) }
            // The room's messages (the list handed in is its chat adapter's) shown through that adapter, so new ones show too.
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = (activity as? BaseRoomActivity)?.msgAdapter?.takeIf { a -> a.data === roomMsgList }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentPartRoomInfoBinding {
        return FragmentPartRoomInfoBinding.inflate(inflater, container, attachToRoot)
    }
}
