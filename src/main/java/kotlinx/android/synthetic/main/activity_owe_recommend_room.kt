// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_owe_recommend_room
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_owe_recommend_room

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R

val Activity.recycler_view: RecyclerView
    get() = findViewById(R.id.recycler_view)
