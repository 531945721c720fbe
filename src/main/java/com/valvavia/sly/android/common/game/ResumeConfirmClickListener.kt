/*
 * On confirmation, asks the cloud game view to load the save with the given archive id, then
 * closes the floating settings popup.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R

class ResumeConfirmClickListener(private val help: GameHelp, private val archiveId: Long) : ClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                help.activity.slyGameView?.getCloudGameView()?.loadArchiveData(archiveId)
                help.floatSetPopup?.dismiss()
            }
        }
    }

}
