/*
 * A vertical LinearLayoutManager with predictive item animations turned off; otherwise it works
 * the same.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class GroupChatSelectorLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
