// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_recommend
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_recommend

import android.view.ViewStub
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Fragment.nestedScrollView: NestedScrollView
    get() = requireView().findViewById(R.id.nested_scroll_view)

val Fragment.swipeRefreshLayout: SmartRefreshLayout
    get() = requireView().findViewById(R.id.swipe_refresh_layout)

val Fragment.recommend_header: ViewStub
    get() = requireView().findViewById(R.id.recommend_header)
