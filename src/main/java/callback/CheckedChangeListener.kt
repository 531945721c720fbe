/*
 * Interface extending CompoundButton.OnCheckedChangeListener without adding any members.
 */
package callback

import android.widget.CompoundButton

interface CheckedChangeListener : CompoundButton.OnCheckedChangeListener
