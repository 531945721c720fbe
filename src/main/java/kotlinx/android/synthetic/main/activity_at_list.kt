// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_at_list
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_at_list

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

val Activity.et_search: EditText
    get() = findViewById(R.id.et_search)

val Activity.iv_clean: ImageView
    get() = findViewById(R.id.iv_clean)

val Activity.recycler_view_full: RecyclerView
    get() = findViewById(R.id.recycler_view_full)
