package base

/**
 * The owner of a request: every response callback takes it as its first argument and hands it
 * back with the result.
 */
interface BaseView {
    fun start(requestCode: Int)

    fun end(requestCode: Int)

    fun error(throwable: Throwable?, requestCode: Int)

    fun isLoadingEnable(requestCode: Int): Boolean
}
