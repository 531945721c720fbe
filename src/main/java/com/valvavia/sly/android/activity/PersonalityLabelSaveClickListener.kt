/*
 * On each onDebouncedClick call from its base listener, posts a new PersonalityLabelSaveEvent to
 * the default EventBus, ignoring the view.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.splay.android.event.PersonalityLabelSaveEvent
import org.greenrobot.eventbus.EventBus

class PersonalityLabelSaveClickListener : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        EventBus.getDefault().post(PersonalityLabelSaveEvent())
    }
}
