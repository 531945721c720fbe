/*
 * Shows a bottom sheet with six voice effect presets in a three-column grid. It highlights the
 * preset whose index AgoraManagerV2 currently reports. Tapping a preset stores its index as the
 * adapter's lastPosition, notifies the listener and closes the sheet. The caller then reads the
 * choice back with getEffectType or getEffectText.
 */
package com.valvavia.sly.android.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.AudioEffectAdapter
import com.valvavia.sly.android.util.AgoraManagerV2
import callback.ClickListener

class AudioEffectSettingPopup(context: Context) : BottomPopupView(context), View.OnClickListener {
    /**
     * The list order defines the effect index: index 0 is the original voice, and getEffectType
     * returns a position in this list.
     */
    private val effectTypeList by lazy {
        mutableListOf("原声", "大叔", "御姐", "正太", "猪八戒", "绿巨人")
    }
    private var effectAdapter: AudioEffectAdapter? = null
    private var clickListener: ClickListener? = null

    override fun onClick(v: View?) {
        clickListener?.onClick(v)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        this.findViewById<RecyclerView>(R.id.rv_audio_effect).let { rv ->
            rv.setHasFixedSize(true)
            rv.layoutManager = GridLayoutManager(context,3)
            effectAdapter = AudioEffectAdapter(R.layout.audio_effect_type_item_view, effectTypeList).apply {
                // The starting highlight is AgoraManagerV2's effectType, so that value is read as
                // an index into effectTypeList.
                this.lastPosition = AgoraManagerV2.instance.effectType
            }
            effectAdapter?.setOnItemClickListener { _, _, i ->
                effectAdapter?.lastPosition = i
                effectAdapter?.notifyDataSetChanged()
                // Passes null instead of a view, so the listener has to call getEffectType or
                // getEffectText to learn what was picked.
                clickListener?.onClick(null)
                dismiss()
            }
            rv.adapter = effectAdapter
        }
    }

    /**
     * Before onCreate runs, effectAdapter is null and both getters fall back to index 0. For
     * example, tapping the third cell gives type 2 and the label stored at index 2.
     */
    fun getEffectText() : String {
        return effectTypeList[effectAdapter?.lastPosition ?: 0]
    }

    fun getEffectType() : Int {
        return effectAdapter?.lastPosition ?: 0
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.clickListener = onClickListener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_audio_effect_setting
    }
}
