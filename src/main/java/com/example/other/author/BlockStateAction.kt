/*
 * Stores a received blocked flag on the fragment, then redraws its blocked state.
 */
package com.example.other.author

class BlockStateAction(
    private val fragment: AuthorFragment
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        fragment.blocked = it
        fragment.setBlockedState()
    }
}
