package com.valvavia.sly.android.fragment

import com.valvavia.sly.android.bean.nimmessage.RecentContactEx
import kotlin.collections.IndexedValue

/**
 * 更新群聊屏蔽标记
 */
internal class UpdateTeamShieldLambda(
        private val recent: IndexedValue<Any?>,
        private val fragment: BaseRecentContactFragment<*>
) : (Boolean) -> Unit {
        override fun invoke(isShield: Boolean) {
                // Compares against the captured value but writes by index. The size check protects
                // against a list that has shrunk since.
                if ((recent.value as RecentContactEx).isShield != isShield && recent.index < fragment.items.size) {
                        fragment.items[recent.index].isShield = isShield
                }
        }
}
