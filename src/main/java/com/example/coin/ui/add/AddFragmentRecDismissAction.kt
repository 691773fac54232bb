/*
 * No-op dismiss callback passed to the pay popup by AddFragmentRecProductPurchase.
 */
package com.example.coin.ui.add

internal val AddFragmentRecDismissAction: () -> Unit = { Unit }
