package api

/** The app's API client, for callers that reach it through a holder. */
object ApiHolder {
    val instance: ApiManager? get() = ApiManager
}
