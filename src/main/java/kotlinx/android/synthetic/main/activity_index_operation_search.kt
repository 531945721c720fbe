// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_index_operation_search
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_index_operation_search

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Activity.search_back_img: ImageView
    get() = findViewById(R.id.search_back_img)

val Activity.search_iv_clean: View
    get() = findViewById(R.id.search_iv_clean)

val Activity.search_operation: EditText
    get() = findViewById(R.id.search_operation)

val Activity.search_recycler_view: RecyclerView
    get() = findViewById(R.id.search_recycler_view)

val Activity.swipeRefreshLayout: SmartRefreshLayout
    get() = findViewById(R.id.swipeRefreshLayout)
