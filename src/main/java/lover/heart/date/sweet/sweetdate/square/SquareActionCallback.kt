package lover.heart.date.sweet.sweetdate.square

/**
 * Reports the result of a square action with a message to show.
 */
interface SquareActionCallback {
    /**
     * @param msg 提示消息
     */
    fun onSuccess(msg: String)

    /**
     * 错误
     * @param msg 错误
     */
    fun onError(msg: String)
}
