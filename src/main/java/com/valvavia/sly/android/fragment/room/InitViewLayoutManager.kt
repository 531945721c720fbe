/*
 * A vertical LinearLayoutManager that turns off predictive item animations, so RecyclerView skips
 * their pre-layout pass.
 */
package com.valvavia.sly.android.fragment.room

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class InitViewLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations() = false

}
