// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout view_search_user
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.view_search_user.view

import android.view.View
import android.widget.ImageView
import com.noober.background.view.BLEditText
import com.valvavia.sly.android.R

val View.et_input: BLEditText
    get() = findViewById(R.id.et_input)

val View.iv_clean: ImageView
    get() = findViewById(R.id.iv_clean)
