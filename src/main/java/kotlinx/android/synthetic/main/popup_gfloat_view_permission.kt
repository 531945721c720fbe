// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_gfloat_view_permission
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_gfloat_view_permission

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R

val View.btn_cancel: TextView
    get() = findViewById(R.id.btn_cancel)

val View.btn_ok: TextView
    get() = findViewById(R.id.btn_ok)
