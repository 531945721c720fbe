/*
 * Reports the save result of a shared virtual-key item to the post, message or game view that
 * triggered it. It passes along the list position and key so the view can show the right popup.
 * The code doubles as the base request code and is passed on only to GameHelp.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.fragment.PostDetailFragment
import com.valvavia.sly.android.sdk.bean.VbBean

class PostVbCallback(
    baseView: BaseView?,
    private val code: Int,
    private val position: Int,
    private val vbKey: String?
) :
    ApiCallback<ResponseItem<VbBean>>(baseView, code) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<VbBean>?, baseView: BaseView?) {
        // Each branch asserts vbKey with !!, so a null key throws NullPointerException whenever
        // the view matches one of these types. For an unmatched view, a null key is never read.
        if (baseView is PostDetailActivity) {
            baseView.showVirtualKeySaved(item, position, vbKey!!)
        } else if (baseView is CommunityPostBase) {
            baseView.showSaveVbPopup(item, position, vbKey!!)
        } else if (baseView is SocietyPostBase) {
            baseView.showSaveVbPopup(item, position, vbKey!!)
        } else if (baseView is PostDetailFragment) {
            baseView.showSaveShortcutPopup(item, position, vbKey!!)
        } else if (baseView is BaseMessageAdapter) {
            baseView.showVbSavedPopup(item, position, vbKey!!)
        } else if (baseView is GameHelp) {
            baseView.onShareVkSaved(item, position, vbKey!!, code)
        }
    }
}
