package calldialog

/** Told what the user does with the call-price dialog; each screen overrides the answers it needs. */
interface CallDialogListener {
    fun onCancel() {}
    fun onGotIt() {}
    fun onConfirm() {}
    fun onClosed() {}
    fun onDismissed() {}
}
