// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_bind_phone
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_bind_phone

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.valvavia.sly.android.R

val Activity.bind_phone_tv: TextView
    get() = findViewById(R.id.bind_phone_tv)

val Activity.get_vcode_tv: TextView
    get() = findViewById(R.id.get_vcode_tv)

val Activity.phone_et: EditText
    get() = findViewById(R.id.phone_et)

val Activity.tv_can_not_bind: TextView
    get() = findViewById(R.id.tv_can_not_bind)

val Activity.vcode_et: EditText
    get() = findViewById(R.id.vcode_et)

val Activity.tv_protocal: TextView
    get() = findViewById(R.id.tv_protocal)
