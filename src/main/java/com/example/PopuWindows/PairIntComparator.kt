package com.example.PopuWindows

import java.lang.Integer as NumberComparison
import java.util.Comparator

/**
 * 排序
 **/
internal class PairIntComparator : Comparator<Any> {
    override fun compare(o: Any, t1: Any): Int {
        // t1 is passed before o, reversing the order NumberComparison.compare gives for (o, t1); a
        // non-Pair argument throws ClassCastException.
        return NumberComparison.compare(
            (t1 as Pair<String, Int>).second,
            (o as Pair<String, Int>).second
        )
    }
}
