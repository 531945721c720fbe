package callback

/**
 * 功能描述：带过程的定时器监听
 **/
interface TimedActionListener {
    /**
     * 定时中
     *
     */
    fun onTimedStart(l: Long)

    /**
     * 定时结束
     *
     * @param postId
     */
    fun onTimedEnd(postId: Long) {}
}
