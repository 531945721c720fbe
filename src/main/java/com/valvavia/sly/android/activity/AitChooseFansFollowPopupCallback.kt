package com.valvavia.sly.android.activity

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.h5.CustomCardBean
import com.valvavia.sly.android.view.RichEditor

/**
 * @好友选择回调：将选中的用户以卡片形式插入编辑器
 */
class AitChooseFansFollowPopupCallback(
    private val triggerByEditor: Boolean,
    private val activity: PublishDiscussActivity
) : (Long, String) -> Unit {

    override fun invoke(userId: Long, name: String) {
        val bean = CustomCardBean().apply {
            type = 9
            val aitBean = CustomCardBean.AitBean().apply {
                this.uid = userId.toString()
                this.nickname = "@$name"
            }
            payload = GsonUtils.toJson(aitBean)
            this.triggerByEditor = if (this@AitChooseFansFollowPopupCallback.triggerByEditor) 1 else 0
        }

        val richEditor = activity.findViewById<RichEditor>(R.id.rich_Editor) as RichEditor
        richEditor.prepareForInsert()
        richEditor.insertCustomCard(GsonUtils.toJson(bean))
        KeyboardUtils.showSoftInput()
    }
}
