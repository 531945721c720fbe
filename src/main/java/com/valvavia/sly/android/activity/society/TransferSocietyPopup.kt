package com.valvavia.sly.android.activity.society

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.dialog.CommonPopupV2

class TransferSocietyPopup(activity: ClubMemberActivity) : CommonPopupV2(
    activity, "转让社团", "",
    "放弃", "立即转让", true) {

    override fun applySpan(messageTv: TextView) {
        super.applySpan(messageTv)
        // Uses the "display_name" key given to CacheMemoryStaticUtils on the transfer row click. A null name shows as
        // empty text.
        val displayName = CacheMemoryStaticUtils.get("display_name") as String?
        CacheMemoryStaticUtils.remove("display_name")
        SpanUtils.with(messageTv).append("转让社团给 ").append(displayName ?: "").setForegroundColor(
            Color.parseColor(
                "#F56F28"
            )
        ).append("，转让成功后，你将不再拥有团长权限，确认转让吗？").create()
    }
}
