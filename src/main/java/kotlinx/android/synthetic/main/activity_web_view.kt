// Stand-in for the view accessors the Kotlin Android Extensions plugin generated for layout activity_web_view
// (Activity receivers): each finds its view by id, as that generated code did.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import com.valvavia.sly.android.R
