/*
 * On each onDebouncedClick call from its base listener, posts a new SocietyRecruitPostEvent to the
 * default EventBus, ignoring the view.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.event.society.SocietyRecruitPostEvent
import org.greenrobot.eventbus.EventBus

class SocietyRecruitPostClickListener : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        EventBus.getDefault().post(SocietyRecruitPostEvent())
    }
}
