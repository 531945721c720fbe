/*
 * Declares one callback that hands over a single non-null text string.
 */
package callback

interface TextCallback {
    fun onText(text: String)
}
