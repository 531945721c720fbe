package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.splay.android.event.PersonalityLabelSaveEvent
import y40.c_2

/**
 * Carries no data; each accepted click on the save button posts a new empty
 * PersonalityLabelSaveEvent.
 */
class PersonalityLabelSaveClickListener : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        c_2.f().q(PersonalityLabelSaveEvent())
    }
}
