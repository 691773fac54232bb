/*
 * Zero-argument action that returns Unit and changes no state.
 */
package com.example.coin.ui.add

internal val AddFragmentNoOpAction: () -> Unit = { Unit }
