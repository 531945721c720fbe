package callback

/**
 * Hears the text of an input once it is filled in.
 */
interface InputListener {
    fun onInput(text: String?)
}
