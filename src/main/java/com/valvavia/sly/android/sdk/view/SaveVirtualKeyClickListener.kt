package com.valvavia.sly.android.sdk.view

import android.view.View
import android.widget.EditText
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.listener.OnMyClickListener
import com.valvavia.sly.android.sdk.popup.SetVbNamePopup
import com.valvavia.sly.android.sdk.util.AppUtils
import org.json.JSONObject

/**
 * Saves a new virtual-key layout once it is named: on the popup's done button the name, the keys
 * (config), the mode and config id 0 (new) go to the observer's onSaveMyVb, and the popup closes.
 */
class SaveVirtualKeyClickListener(
    private val popup: SetVbNamePopup,
    private val videoView: SlyVideoView,
    private val virtualKeys: List<VirtualKey?>,
    private val customKeyBean: CustomKeyBean
) : OnMyClickListener {

    override fun onClick(view: View?) {
        if (view?.id != R.id.done_setting) return
        val name = popup.findViewById<EditText>(R.id.et_name).text.toString()
        popup.dismiss()
        val saveVbData = JSONObject()
        saveVbData.put("config", AppUtils.fromVkList(virtualKeys.filterNotNull()))
        saveVbData.put("mode", customKeyBean.getMode())
        saveVbData.put("configId", 0)
        saveVbData.put("name", name)
        videoView.mEventObserver?.onSaveMyVb(saveVbData)
    }
}
