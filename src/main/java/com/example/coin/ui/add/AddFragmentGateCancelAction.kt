/*
 * No-op cancel callback handed to the pay popup by AddFragmentSubscribeGate.
 */
package com.example.coin.ui.add

internal val AddFragmentGateCancelAction: () -> Unit = { Unit }
