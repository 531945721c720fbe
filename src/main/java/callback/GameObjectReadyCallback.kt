package callback

interface GameObjectReadyCallback {
    /**
     * Called once the SudMGSDK GameObject in Unity is ready.
     */
    fun onGameObjectReady()
}
