/*
 * A LinearLayoutManager that turns off predictive item animations, so RecyclerView skips the
 * predictive pre-layout pass on adapter changes.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 非预测性线性布局管理器
 */
class NoPredictiveLinearLayoutManager(
    context: Context
) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
