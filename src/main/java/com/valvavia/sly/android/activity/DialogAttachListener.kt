/*
 * Wires up a popup once it is attached to a window. The close image gets a
 * PopupCloseClickListener, and the content image loads the section's image at high priority and
 * reports clicks through SectionTrackClickListener.
 */
package com.valvavia.sly.android.activity

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Priority
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.common.GlideImageLoader

class DialogAttachListener(
    private val view: View,
    private val activity: MainActivity,
    private val bean: SectionImageBean.SectionBean?
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Unregisters from view so the wiring runs only on the first attach. The children are
        // looked up in v, the view that was attached.
        view.removeOnAttachStateChangeListener(this)

        v.findViewById<ImageView>(R.id.app_home_dialog_close)?.setOnClickListener(
            PopupCloseClickListener(activity)
        )

        v.findViewById<ImageView>(R.id.app_home_dialog_content)?.let {
            GlideImageLoader.instance
                .displayPlaceholder(activity, bean?.image, it, 0, Priority.HIGH)

            it.setOnClickListener(SectionTrackClickListener(activity, bean))
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

}
