/*
 * Provides PK room settings: three switches and a modify button. Each switch stores its state in
 * the disk cache under its own key, as the string "true" or "false". It starts checked when the
 * cached string equals "true", and that is also the default. The modify button opens a ModifyPopup
 * through XPopup. The popup's clicks are forwarded to the hosting PkRoomActivity. All of this
 * wiring happens in onActivityCreatedExtra, after super runs.
 */
package com.valvavia.sly.android.fragment.room.pk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.lxj.xpopup.XPopup
import callback.ClickListener
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.databinding.FragmentRoomPkOperSettingBinding
import com.valvavia.sly.android.dialog.ModifyPopup

class RoomPkOperSettingFragment : RoomPkBaseFragment<FragmentRoomPkOperSettingBinding>() {

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()

        binding?.autoRotateSwitch?.run {
            // isChecked is set before the listener is attached, so restoring the saved state does
            // not write it straight back. Any cached value other than "true" shows as off.
            isChecked = CacheDiskStaticUtils.getString("pk_auto_rotate", "true") == "true"
            setOnCheckedChangeListener { compoundButton, checked ->
                onAutoRotateChanged(compoundButton, checked)
            }
        }
        binding?.playAudioSwitch?.run {
            isChecked = CacheDiskStaticUtils.getString("pk_play_audio", "true") == "true"
            setOnCheckedChangeListener { compoundButton, checked ->
                onPlayAudioChanged(compoundButton, checked)
            }
        }
        binding?.aiyoubiSwitch?.run {
            isChecked = CacheDiskStaticUtils.getString("pk_aiyoubi_anim", "true") == "true"
            setOnCheckedChangeListener { compoundButton, checked ->
                onAiyoubiAnimChanged(compoundButton, checked)
            }
        }
        binding?.modifyButton?.run {
            // The popup opens only when the host is a PkRoomActivity, and repeated taps are
            // filtered by DebouncedClickListener.
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val pkRoomActivity = this@RoomPkOperSettingFragment.activity as? PkRoomActivity
                    if (pkRoomActivity != null) {
                        ModifyPopup(pkRoomActivity, false).apply {
                            setOnMyClickListener(object : ClickListener {
                                override fun onClick(view: View?) {
                                    // Only modify_fl and cs_tv are handled; clicks on any other
                                    // view in the popup do nothing.
                                    when (view?.id) {
                                        R.id.modify_fl -> {
                                            pkRoomActivity.openModify(false, true)
                                        }
                                        R.id.cs_tv -> {
                                            pkRoomActivity.getKFUrlData()
                                        }
                                    }
                                }
                            })
                            // Here this is the ModifyPopup, shown as a custom XPopup without
                            // status or navigation bar handling.
                            XPopup.Builder(this@RoomPkOperSettingFragment.activity).hasStatusBar(false).hasNavigationBar(false).asCustom(this).show()
                        }
                    }
                }
            })

        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRoomPkOperSettingBinding = FragmentRoomPkOperSettingBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        // logTag is set before super.onViewReady so the base class already sees this tag.
        logTag = "RoomPkOperSettingFr"
        super.onViewReady()
    }

    override fun initData() {

    }

    companion object {
        fun newInstance(): RoomPkOperSettingFragment = RoomPkOperSettingFragment()

        /**
         * These handlers use no instance state, which is why they can live in the companion. Each
         * one writes checked.toString() under the same key its switch reads on startup.
         */
        private fun onAutoRotateChanged(compoundButton: CompoundButton?, checked: Boolean) {
            CacheDiskStaticUtils.put("pk_auto_rotate", checked.toString())
        }

        private fun onPlayAudioChanged(compoundButton: CompoundButton?, checked: Boolean) {
            CacheDiskStaticUtils.put("pk_play_audio", checked.toString())
        }

        private fun onAiyoubiAnimChanged(compoundButton: CompoundButton?, checked: Boolean) {
            CacheDiskStaticUtils.put("pk_aiyoubi_anim", checked.toString())
        }
    }
}
