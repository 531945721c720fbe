// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_free_time
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_free_time.view

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R

val View.tip_tv: TextView
    get() = findViewById(R.id.tip_tv)
