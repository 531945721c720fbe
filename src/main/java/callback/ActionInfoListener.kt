/*
 * Declares one callback carrying a Long session type plus action-type and text strings.
 */
package callback

interface ActionInfoListener {
    fun onActionInfo(sessionType: Long, actionType: String, text: String)
}
