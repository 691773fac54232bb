/*
 * No-op cancel callback passed to the pay popup by AddFragmentRecProductPurchase.
 */
package com.example.coin.ui.add

internal val AddFragmentRecCancelAction: () -> Unit = { Unit }
