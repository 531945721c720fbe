/*
 * Vertical linear layout for the share friends list, with predictive item animations turned off by
 * returning false.
 */
package com.valvavia.splay.android.fragment.share

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 好友列表布局管理器
 */
class ShareFriendsLayoutManager(context: Context?) : LinearLayoutManager(context) {
    /**
     * @return 禁用预测性动画
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
