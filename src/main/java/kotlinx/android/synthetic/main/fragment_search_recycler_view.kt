// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_search_recycler_view
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_search_recycler_view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.view.SearchUserView

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.search_empty_view: View
    get() = requireView().findViewById(R.id.search_empty_view)

val Fragment.search_view: SearchUserView
    get() = requireView().findViewById(R.id.search_view)

val Fragment.swipeRefreshLayout: SmartRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)
