package com.valvavia.sly.android.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.valvavia.sly.android.bean.ProgressBean

/**
 * Progress of a resource download: the share of the bytes received so far (or the reported
 * progress when the total is not known yet).
 */
class DownloadingDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setProgress(bean: ProgressBean) {
        progressBar.progress = if (bean.total > 0) (bean.bytes * 100 / bean.total).toInt() else bean.progress.toInt()
    }
}
