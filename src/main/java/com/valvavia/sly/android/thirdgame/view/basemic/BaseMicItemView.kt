/*
 * Defines a mic item view: bindData fills it from a BaseMicBean at an index, updateDress shows a
 * dress, and hideAnimation hides it. Subclasses implement all three.
 */
package com.valvavia.sly.android.thirdgame.view.basemic

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valvavia.sly.android.thirdgame.bean.BaseMicBean

abstract class BaseMicItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 绑定view
     */
    abstract fun bindData(index: Int, bean: BaseMicBean)

    /**
     * 更新装扮
     */
    abstract fun updateDress(dressId: Int?, url: String?)

    /**
     * 隐藏动画
     */
    abstract fun hideAnimation()
}
