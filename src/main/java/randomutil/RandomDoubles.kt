package randomutil

object RandomDoubles {
    // Joins two bit chunks into one value and scales it by 2^53.
    @JvmStatic
    fun combineToDouble(high: Int, low: Int): Double =
        ((high.toLong() shl 27) + low) / (1L shl 53).toDouble()
}
