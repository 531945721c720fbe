/*
 * Declares a single callback that delivers one Int result to the implementer.
 */
package callback

interface IntCallback {
    fun onResult(result: Int)
}
