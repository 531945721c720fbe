/*
 * Function object that builds a new label decoration on each call, with a 12 dp gap converted to
 * pixels.
 */
package com.valvavia.splay.android.fragment.personal

import com.blankj.utilcode.util.SizeUtils

/**
 * [PersonalityLabelItemDecoration] 的单例提供者
 */
internal object PersonalityLabelItemDecorationProvider :
    () -> PersonalityLabelItemDecoration {
    override fun invoke(): PersonalityLabelItemDecoration {
        // 标签间距
        val margin = SizeUtils.dp2px(12f)
        return PersonalityLabelItemDecoration(margin)
    }
}
