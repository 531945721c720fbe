/*
 * Lists Aria download entities for game installs. Each row shows the game name and icon parsed
 * from the entity's JSON str field, a progress bar, current and total sizes, and a speed or status
 * text that depends on the download state. updateEntity copies fresh download fields into the
 * matching list entry and refreshes only that row, which convert then redraws. Taps on the status
 * button go to actionListener with the button's current status type, while the more icon is
 * registered for the adapter's child-click callback.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.util.CommonUtil
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameInfoExt
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.view.LoadStatusButton

import java.util.Locale

class MobileGameInstallAdapter() :
    BaseQuickAdapter<DownloadEntity, BaseViewHolder>(R.layout.item_game_install_list) {

    /**
     * Registering iv_action_more makes the base adapter send its taps to the item-child click
     * listener.
     */
    init {
        addChildClickViewIds(R.id.iv_action_more)
    }

    /**
     * Receives the status button's load-status type and the row's entity; while it is null, taps
     * do nothing.
     */
    var actionListener: ((Int, DownloadEntity) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DownloadEntity) {


        // If parsing gives null, name and icon are not set, so a reused row keeps whatever it
        // showed before; null is also passed on to the status button.
        val gameInfo =
            GsonUtils.fromJson(item.str, GameInfoExt::class.java)
        gameInfo?.let {
            holder.setText(R.id.tv_game_name, it.gameName)
            GlideImageLoader.instance
                .displayPlaceholder(
                    holder.itemView.context,
                    it.gameIcon,
                    holder.getView(R.id.iv_game_logo)
                )
        }
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        progressBar.progress = item.percent
        val loadStatusBtn = holder.getView<LoadStatusButton>(R.id.load_status_btn)
        loadStatusBtn.updateStatus(item.state, item.percent, gameInfo);
        // The listener is replaced on every bind so it captures the entity currently shown in this
        // row.
        loadStatusBtn.setOnClickListener {
            actionListener?.invoke(loadStatusBtn.loadStatus?.type!!, item)
        }


        //文件大小
        holder.setText(
            R.id.tv_file_size,
            CommonUtil.formatFileSize(item.currentProgress.toDouble()).uppercase(Locale.ROOT) + "/"
        )
        // Together with tv_file_size, which holds current bytes plus a trailing slash, this reads
        // as current/total. The total falls back to "0" when there is no converted size.
        holder.setText(
            R.id.tv_total_size,
            item.convertFileSize?.uppercase(Locale.ROOT) ?: "0"
        )
        // The colour is reset on each bind because the complete branch darkens it, and a reused
        // row would otherwise keep that colour.
        holder.setTextColor(
            R.id.tv_total_size,
            ContextCompat.getColor(context, R.color.color_999999)
        )

        //下载状态
        holder.setVisible(R.id.tv_file_size, true)
        holder.setVisible(R.id.tv_speed, true)
        // Visibility is reset before the state switch for the same reason. States not listed below
        // leave the speed text from an earlier bind.
        progressBar.visibility = View.VISIBLE
        //只有完成状态隐藏进度条
        when (item.state) {
            //完成
            IEntity.STATE_COMPLETE -> {
                // A finished download shows only the total size, with no speed, current size or
                // progress bar.
                holder.setGone(R.id.tv_speed, true)
                holder.setGone(R.id.tv_file_size, true)
                holder.setTextColor(
                    R.id.tv_total_size,
                    ContextCompat.getColor(context, R.color.color_666666)
                )
                progressBar.visibility = View.GONE
            }
            //暂停
            IEntity.STATE_STOP -> {
                holder.setText(R.id.tv_speed, "已暂停")
            }
            //等待中
            IEntity.STATE_WAIT -> {
                holder.setText(R.id.tv_speed, "等待中")
            }
            //正在下载
            IEntity.STATE_RUNNING -> {
                holder.setText(
                    R.id.tv_speed, item.convertSpeed?.uppercase(Locale.ROOT) ?: ("0")
                )
            }
            //错误
            IEntity.STATE_FAIL -> {
                // Failure blanks the speed text but keeps progress and sizes visible.
                holder.setText(R.id.tv_speed, "")

            }
        }


    }

    /**
     * Matches entries by id. A null item changes nothing, and each matching entry gets the new
     * state, progress, sizes, speed and JSON, then has its own row refreshed.
     */
    fun updateEntity(item: DownloadEntity?) {
        for ((index, gameInfo) in data.withIndex()) {
            if (item != null && gameInfo.id == item.getId()) {
                gameInfo.state = item.state
                gameInfo.currentProgress = item.currentProgress
                gameInfo.percent = item.percent
                gameInfo.convertFileSize = item.convertFileSize
                gameInfo.convertSpeed = item.convertSpeed
                gameInfo.isComplete = item.isComplete
                gameInfo.str = item.str
                notifyItemChanged(index)
            }
        }
    }
}
