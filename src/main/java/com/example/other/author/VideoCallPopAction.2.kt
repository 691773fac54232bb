package com.example.other.author

import com.example.config.model.Girl

internal class VideoCallPopAction(private val fragment: AuthorFragment, private val girl: Girl) : (Girl) -> Unit {
    /**
     * The argument is ignored; the Girl given at construction is used.
     */
    override fun invoke(it: Girl) {
        fragment.toVideoCallPop(girl)
    }
}
