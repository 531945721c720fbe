// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout popup_attach_message_list_action
// (View receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.popup_attach_message_list_action.view

import android.view.View
import android.widget.TextView
import com.valvavia.sly.android.R

val View.tv_message_copy: TextView
    get() = findViewById(R.id.tv_message_copy)

val View.tv_message_delete: TextView
    get() = findViewById(R.id.tv_message_delete)
