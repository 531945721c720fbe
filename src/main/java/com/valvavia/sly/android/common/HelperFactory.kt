/*
 * Creates a NoviceGuideBuilder bound to the given Activity.
 */
package com.valvavia.sly.android.common

import android.app.Activity

object HelperFactory {
    /**
     * 创建 Helper 方法
     */
    fun createHelper(activity: Activity): NoviceGuideBuilder {
        return NoviceGuideBuilder(activity)
    }
}
