package com.example.PopuWindows

import java.lang.Integer
import java.util.Comparator

/**
 * 排序
 **/
internal class PairIntComparator : Comparator<Any> {
    override fun compare(o: Any, t1: Any): Int {
        // t1 is passed before o, reversing the order Integer.compare gives for (o, t1); a
        // non-Pair argument throws ClassCastException.
        return Integer.compare(
            (t1 as Pair<String, Int>).second,
            (o as Pair<String, Int>).second
        )
    }
}
