/*
 * Handles clicks in the signature input popup and submits the entered text for the personal page.
 */
package com.valvavia.splay.android.fragment.personal

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonInputPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.GameToast

//--------------------------------------------------------------------------
// MARK: - 签名提交点击监听器
//--------------------------------------------------------------------------

class SignSubmitClickListener(
    private val popup: CommonInputPopup,
    private val fragment: PersonalPageFragment,
) : ClickListener {
    override fun onClick(view: View?) {
        // Only the confirm view reacts; clicks from any other view are ignored.
        if (view?.id == R.id.ok_tv) {
            val inputText = popup.messagetext
            // Only a null text shows the prompt. Any other value, an empty one included, goes to
            // submitIntro together with the fragment.
            if (inputText == null) {
                GameToast.showUnusualToast("请输入签名")
            } else {
                HttpUtil.submitIntro(
                    fragment,
                    inputText
                )
            }
        }
    }
}
