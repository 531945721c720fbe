package callback

/**
 * onDismissResult must be implemented; onDismiss defaults to doing nothing.
 */
interface DismissListener {
    /**
     * 关闭
     *
     * @param id
     */
    fun onDismissResult(id: Int)

    /**
     * 关闭
     */
    fun onDismiss() {

    }
}
