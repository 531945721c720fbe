// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_update_remark
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_update_remark

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.noober.background.view.BLEditText
import com.valvavia.sly.android.R

val View.btn_cancel: TextView
    get() = findViewById(R.id.btn_cancel)

val View.btn_sure: TextView
    get() = findViewById(R.id.btn_sure)

val View.et_input: BLEditText
    get() = findViewById(R.id.et_input)

val View.iv_clean: ImageView
    get() = findViewById(R.id.iv_clean)
