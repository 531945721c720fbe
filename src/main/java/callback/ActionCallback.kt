/*
 * Declares a single no-argument, no-result callback, onAction, for implementers.
 */
package callback

interface ActionCallback {
    fun onAction()
}
