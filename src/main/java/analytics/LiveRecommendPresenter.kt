package analytics

object LiveRecommendPresenter {
    const val sourceChannel = "source_channel"
}
