package com.example.other.wealthlevel.leveltask

// Reusable no-op action
internal object NoOpAction2 : () -> Unit {
    /**
     * Does nothing; being an object, one instance serves every caller.
     */
    override fun invoke() {}
}
