/*
 * Position-based item callbacks for list adapters; every method has an empty default body, so
 * implementers override only the ones they need.
 */
package callback

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterActionListener {
    fun onAdapterItemOne(position: Int) {
    }

    fun onAdapterItemTwo(position: Int) {
    }

    fun onAdapterItemThree(position: Int) {
    }

    fun onAdapterItemFour(position: Int) {
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
