package app.constants

object MediaSuffixes {
    const val level1 = "level1"
    const val level2 = "level2"
    const val level3 = "level3"
    const val level4 = "level4"
    const val suffix = "suffix"
}
