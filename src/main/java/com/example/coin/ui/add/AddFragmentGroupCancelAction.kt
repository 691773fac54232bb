/*
 * Group cancel callback; invoking it has no effect at all.
 */
package com.example.coin.ui.add

internal val AddFragmentGroupCancelAction: () -> Unit = { Unit }
