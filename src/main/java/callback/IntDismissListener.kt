package callback

/**
 * Only onDismiss must be implemented; onPopupResult defaults to doing nothing.
 */
interface IntDismissListener {
    /**
     * 关闭
     *
     * @param id
     */
    fun onPopupResult(id: Int) {

    }

    /**
     * 关闭
     */
    fun onDismiss()
}
