// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_recent_recycler_view
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_recent_recycler_view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Fragment.no_login_view: FrameLayout
    get() = requireView().findViewById(R.id.no_login_view)

/**
 * no_network_ll_recent is the only nullable accessor in this file. Every other one, including
 * swipeRefreshLayout, goes through requireView() and throws IllegalStateException when the
 * fragment has no view.
 */
val Fragment.no_network_ll_recent: FrameLayout?
    get() = view?.findViewById(R.id.no_network_ll_recent)

val Fragment.recent_change_like_list: RecyclerView
    get() = requireView().findViewById(R.id.recent_change_like_list)

val Fragment.recent_clean_click: View
    get() = requireView().findViewById(R.id.recent_clean_click)

val Fragment.recent_clean_line: View
    get() = requireView().findViewById(R.id.recent_clean_line)

val Fragment.recent_text_count: TextView
    get() = requireView().findViewById(R.id.recent_text_count)

/**
 * Other layout packages declare a Fragment recycler_view with the same id, and the imported
 * package picks which accessor a call resolves to.
 */
val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.recycler_view_like: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view_like)

/**
 * Two refresh layouts sit under separate ids, swipeRefreshLayout and swipeRefreshLayoutAll. Each
 * read finds its own view, so enabling or finishing a refresh on one leaves the other untouched.
 */
val Fragment.swipeRefreshLayout: SmartRefreshLayout
    get() = requireView().findViewById(R.id.swipeRefreshLayout)

val Fragment.swipeRefreshLayoutAll: SmartRefreshLayout
    get() = requireView().findViewById(R.id.swipeRefreshLayoutAll)
