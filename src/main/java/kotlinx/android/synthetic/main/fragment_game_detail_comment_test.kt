// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout fragment_game_detail_comment_test
// (Fragment receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.fragment_game_detail_comment_test

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import per.wsj.library.AndRatingBar

/**
 * These accessors read through requireView(), which throws IllegalStateException when the fragment
 * has no view, that is, before onCreateView returns or after onDestroyView. Read them only while
 * the view exists.
 */
val Fragment.btn_start_comment_test: TextView
    get() = requireView().findViewById(R.id.btn_start_comment_test)

val Fragment.empty_view: View
    get() = requireView().findViewById(R.id.empty_view)

/**
 * This accessor and the other nullable ones in this file use view?. instead. They return null
 * rather than throwing when the fragment has no view, so callers must handle that null, for
 * example in a callback that arrives after the view is destroyed.
 */
val Fragment.ll_sort_type: LinearLayout?
    get() = view?.findViewById(R.id.ll_sort_type)

/**
 * pb1 through pb5 are five separate lookups by distinct ids, and nothing here groups them, so code
 * that fills all five must read each property on its own.
 */
val Fragment.pb1: ProgressBar
    get() = requireView().findViewById(R.id.pb1)

val Fragment.pb2: ProgressBar
    get() = requireView().findViewById(R.id.pb2)

val Fragment.pb3: ProgressBar
    get() = requireView().findViewById(R.id.pb3)

val Fragment.pb4: ProgressBar
    get() = requireView().findViewById(R.id.pb4)

val Fragment.pb5: ProgressBar
    get() = requireView().findViewById(R.id.pb5)

val Fragment.ratingBar: AndRatingBar
    get() = requireView().findViewById(R.id.ratingBar)

val Fragment.rb_type_time: RadioButton
    get() = requireView().findViewById(R.id.rb_type_time)

val Fragment.recycler_view: RecyclerView
    get() = requireView().findViewById(R.id.recycler_view)

val Fragment.rg_type: RadioGroup?
    get() = view?.findViewById(R.id.rg_type)

val Fragment.swipeRefreshLayout: SmartRefreshLayout?
    get() = view?.findViewById(R.id.swipeRefreshLayout)

val Fragment.tv_score: TextView?
    get() = view?.findViewById(R.id.tv_score)

val Fragment.tv_score_few: TextView?
    get() = view?.findViewById(R.id.tv_score_few)

val Fragment.tv_score_total: TextView?
    get() = view?.findViewById(R.id.tv_score_total)

val Fragment.tv_type_sum: TextView?
    get() = view?.findViewById(R.id.tv_type_sum)
