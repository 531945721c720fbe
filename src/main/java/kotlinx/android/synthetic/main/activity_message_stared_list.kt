// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_message_stared_list
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_message_stared_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R

val Activity.empty_view_icon: ImageView
    get() = findViewById(R.id.empty_view_icon)

val Activity.empty_view_text: TextView
    get() = findViewById(R.id.empty_view_text)

val Activity.message_empty_view: View
    get() = findViewById(R.id.message_empty_view)

val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)

val Activity.swipeRefreshLayout: SmartRefreshLayout
    get() = findViewById(R.id.swipeRefreshLayout)
