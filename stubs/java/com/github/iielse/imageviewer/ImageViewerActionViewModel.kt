// Stand-in for imageviewer (com.github.iielse.imageviewer), not served by the registry: only the members this app calls.
package com.github.iielse.imageviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Carries actions from the viewer's pages to the viewer: the viewer observes actionEvent and closes on "dismiss". */
class ImageViewerActionViewModel : ViewModel() {
    private val action = MutableLiveData<Pair<String, Any?>>()
    val actionEvent: LiveData<Pair<String, Any?>> get() = action

    fun dismiss() {
        action.value = ACTION_DISMISS to null
    }

    companion object {
        const val ACTION_DISMISS = "dismiss"
    }
}
