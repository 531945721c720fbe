// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_switch_game_search
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_switch_game_search

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

val Activity.et_search: EditText
    get() = findViewById(R.id.et_search)

val Activity.iv_clean: ImageView
    get() = findViewById(R.id.iv_clean)

val Activity.no_data_ll: FrameLayout
    get() = findViewById(R.id.no_data_ll)

val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)

val Activity.tv_cancel: TextView
    get() = findViewById(R.id.tv_cancel)
