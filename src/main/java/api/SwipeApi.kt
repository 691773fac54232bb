package api

/** Reports a swipe-card action (like, skip ...) on a girl to the server. */
object SwipeApi {
    fun reportSwipe(authorId: String, action: String) = ApiManager.swipeResult(authorId, action)
}
