/*
 * Generic click callback passing the possibly null clicked View and a typed data item.
 */
package callback

import android.view.View

/**
 * 功能描述：通用点击事件对象监听
 **/
interface DataClickListener<T> {
    fun onDataClick(v: View?, data: T)
}
