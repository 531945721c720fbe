/*
 * A bottom sheet offering two ways to keep a finished drawing: writing its local file at
 * drawSaveBean.path into the device gallery, or uploading that file and reporting the returned
 * location to the game server. onCreate wires the layout's three buttons to the save, upload and
 * cancel handlers. The upload path passes the popup itself as the loading callback to savePrint,
 * and onSaveSuccess shows a success toast and closes the sheet.
 */
package com.valvavia.sly.android.thirdgame.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.thirdgame.bean.DrawSaveBean
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ImagesUtil
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * The view only offers a constructor taking the activity, game id and bean, not the standard view
 * constructors the lint check looks for.
 */
@SuppressLint("ViewConstructor")
class SaveDrawActionPopup(
    var context: FragmentActivity,
    var gameId: Long,
    var drawSaveBean: DrawSaveBean
) :
    BottomPopupView(context), RequestLoadingCallback {

    override fun getImplLayoutId(): Int {
        return R.layout.popup_save_draw_action
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_save_album).setOnClickListener { saveToAlbum(it) }
        findViewById<TextView>(R.id.tv_save_gallery).setOnClickListener { saveToGallery(it) }
        findViewById<View>(com.valvavia.sly.android.R.id.tv_cancel).setOnClickListener { cancelClick(it) }
    }

    fun onSaveSuccess() {
        GameToast.showSuccessToast("保存成功！")
        dismiss()
    }

    fun saveToAlbum(view: View) {
        // The gallery path closes the sheet once the save callback runs, without showing a toast.
        ImagesUtil.saveImageToGallery(context, drawSaveBean.path) {
            dismiss()
        }

    }


    fun saveToGallery(view: View) {
        ImagesUtil.uploadImage(context, drawSaveBean.path) {
            // Only report when an image location came back
            if (!it.isNullOrEmpty()) {
                // The popup is passed as its own RequestLoadingCallback, and the drawing's user id
                // is sent along with the game id.
                GameStartRequester.savePrint(this, gameId, it, drawSaveBean.userId)
            }

        }
    }


    fun cancelClick(view: View) {
        dismiss()
    }

}
