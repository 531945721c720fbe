package callback

/**
 * Only onFinish must be implemented; onFinishResult defaults to doing nothing.
 */
interface FinishListener {
    /**
     * 关闭
     *
     * @param id
     */
    fun onFinishResult(id: Int){

    }

    /**
     * 关闭
     */
    fun onFinish()
}
