/*
 * Zero-argument callback whose body does nothing when invoked.
 */
package com.example.coin.ui.add

internal val AddFragmentEmptyAction: () -> Unit = { Unit }
