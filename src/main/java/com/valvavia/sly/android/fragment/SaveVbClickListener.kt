/*
 * Confirm handler for the saved-key popup: when ok_tv is tapped and the response carries a VbBean,
 * it starts that bean's game through GameManager. It uses the same personal_mode_configId_version
 * key that PostDetailFragment.handleShareVb builds.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import callback.DebouncedClickListener

class SaveVbClickListener(private val item: ResponseItem<VbBean>?) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        if (view?.id == R.id.ok_tv && item?.data != null) {
            val vbBean = item.data ?: return
            val gameId = vbBean.gameId
            // For example mode 2, configId 5, version 1 gives "personal_2_5_1".
            val key = String.format(
                "%s_%s_%s_%s", "personal",
                vbBean.mode, vbBean.configId, vbBean.version
            )
            val gameManager = GameManager.getInstance()
            gameManager.startGame(gameId, false, false, false, false, false, false, false, key, null, 0)
        }
    }
}
