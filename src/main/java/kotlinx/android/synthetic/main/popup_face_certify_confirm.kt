// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_face_certify_confirm
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_face_certify_confirm.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.valvavia.sly.android.R

val View.btn_start_face_certify: TextView
    get() = findViewById(R.id.btn_start_face_certify)

val View.iv_agreement_level: ImageView
    get() = findViewById(R.id.iv_agreement_level)

val View.iv_close: ImageView
    get() = findViewById(R.id.iv_close)

val View.iv_scan_anim: SimpleDraweeView
    get() = findViewById(R.id.iv_scan_anim)

val View.remark_tv: TextView
    get() = findViewById(R.id.remark_tv)

val View.tv_hint: TextView
    get() = findViewById(R.id.tv_hint)
