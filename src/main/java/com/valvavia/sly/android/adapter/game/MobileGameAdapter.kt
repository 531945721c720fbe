package com.valvavia.sly.android.adapter.game

import com.arialyy.aria.core.download.DownloadEntity
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.bean.RecommendHybridBean.HybridsBean
import android.widget.TextView
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.helper.GameDownloadHelper
import com.valvavia.sly.android.view.LoadStatusButton

/**
 * Mobile games of a section: logo, name and a download button refreshed from download callbacks.
 */
class MobileGameAdapter(
    layoutResId: Int,
    data: MutableList<HybridsBean>?
) : BaseQuickAdapter<HybridsBean, BaseViewHolder>(layoutResId, data) {

    override fun getItemId(position: Int): Long {
        return getItemOrNull(position)?.id ?: position.toLong()
    }

    override fun convert(holder: BaseViewHolder, item: HybridsBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.logo ?: item.image, holder.getViewOrNull(R.id.game_icon))
        holder.getViewOrNull<TextView>(R.id.game_name)?.text = item.name
        holder.getViewOrNull<LoadStatusButton>(R.id.load_status_btn)?.let { bindStatus(it, item) }
    }

    private fun bindStatus(button: LoadStatusButton, item: HybridsBean) {
        val entity = item.downloadEntity
        if (entity == null) {
            button.reset()
        } else {
            button.updateStatus(
                entity.state,
                entity.percent,
                try {
                    GsonUtils.fromJson(entity.str, GameInfoExt::class.java)
                } catch (e: Exception) {
                    null
                }
            )
        }
    }

    /**
     * Stores the entity on every game it belongs to (same download id, or the gameId of the
     * entity's extra info); state 7 clears it. With rebind the rows are bound again, otherwise only
     * the buttons of laid-out rows are refreshed.
     */
    fun updateDownloadState(entity: DownloadEntity?, rebind: Boolean = false) {
        if (entity == null) {
            return
        }
        data.forEachIndexed { index, bean ->
            if (bean.downloadEntity?.id == entity.id || GameDownloadHelper.run { entity.toGameInfo() }?.gameId == bean.id) {
                bean.downloadEntity = if (entity.state == 7) null else entity
                if (rebind) {
                    notifyItemChanged(index + headerLayoutCount)
                } else {
                    recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount)?.itemView
                        ?.findViewById<LoadStatusButton>(R.id.load_status_btn)?.let { bindStatus(it, bean) }
                }
            }
        }
    }
}
