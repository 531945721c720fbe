/*
 * Queue-leaving popup whose message recommends a goods item and adds an optional label, a benefit
 * and the expected queue position from the pre-sort bean.
 */
package com.valvavia.sly.android.activity

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.bean.PreSortBean
import com.valvavia.sly.android.bean.SectionGoodBean
import com.valvavia.sly.android.dialog.CommonPopupV2

class LeaveSortPopup(
    activity: BaseActivity,
    private val goodsBean: SectionGoodBean.GoodsBean,
    private val extraLabel: String?,
    private val benefit: String,
    preSortBean: PreSortBean
) :
    CommonPopupV2(
        activity,
        "退出排队",
        "",
        "退出排队",
        "立即查看",
        true,
        true
    ) {
    /**
     * It is assigned in the init block below, which runs after this declaration.
     */
    private val preSortBean: PreSortBean
    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        val utils = SpanUtils.with(messageTv)
            .append("推荐 ").append("" + goodsBean.title).setForegroundColor(Color.parseColor("#F56F28"))
        // TextUtils.isEmpty treats null as empty, so this segment, and the !! inside it, only run
        // for a label that is not empty.
        if (!TextUtils.isEmpty(extraLabel)) {
            utils.append("，").append(extraLabel!!).setForegroundColor(Color.parseColor("#F56F28"))
        }
        // With title T, no label, benefit B and waitNum 3, the message reads 推荐 T，可享B，预计排 3 位,
        // with T and 3 in orange.
        utils.append("，可享" + benefit + "，预计排 ").append("" + preSortBean.waitNum)
            .setForegroundColor(Color.parseColor("#F56F28")).append(" 位")
            .create()
    }

    init {
        this.preSortBean = preSortBean
    }
}
