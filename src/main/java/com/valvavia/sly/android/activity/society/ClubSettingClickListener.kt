/*
 * Routes debounced taps from the club setting photo choices: the photo option asks the activity
 * for storage permission, the camera option asks for camera permission, and any other view is
 * ignored.
 */
package com.valvavia.sly.android.activity.society

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R

class ClubSettingClickListener(private val activity: ClubSettingActivity) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        when (v?.id) {
            R.id.photo_selected -> this.activity.requestStoragePermission()
            R.id.camera_selected -> this.activity.requestCameraPermission()
        }
    }

}
