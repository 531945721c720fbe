// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_recycler_game_recent
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_recycler_game_recent

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Fragment.game_recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.game_recycler_view)

val Fragment.live_recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.live_recycler_view)

val Fragment.recent_clean: View
    get() = requireView().findViewById(R.id.recent_clean)

val Fragment.rg_type: RadioGroup
    get() = requireView().findViewById(R.id.rg_type)

val Fragment.swipeRefreshLayout: SmartRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)

val Fragment.tv_clean_text: TextView
    get() = requireView().findViewById(R.id.tv_clean_text)
