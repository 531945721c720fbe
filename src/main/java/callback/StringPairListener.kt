/*
 * Two separate callbacks, each delivering one non-null string to the implementer.
 */
package callback

/**
 * 功能描述：给出两个字符串的监听
 **/
interface StringPairListener {
    fun onFirstString(string: String)

    fun onSecondString(string: String)
}
