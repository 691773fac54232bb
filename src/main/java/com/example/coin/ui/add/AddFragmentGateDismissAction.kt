/*
 * No-op dismiss callback handed to the pay popup by AddFragmentSubscribeGate.
 */
package com.example.coin.ui.add

internal val AddFragmentGateDismissAction: () -> Unit = { Unit }
