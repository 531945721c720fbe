// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_collect
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_collect

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Fragment.empty_view: LinearLayout
    get() = requireView().findViewById(R.id.empty_view)

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.swipeRefreshLayout: SmartRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)
