/*
 * Group dismiss callback; invoking it has no effect at all.
 */
package com.example.coin.ui.add

internal val AddFragmentGroupDismissAction: () -> Unit = { Unit }
