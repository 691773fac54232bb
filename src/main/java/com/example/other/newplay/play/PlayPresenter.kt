package com.example.other.newplay.play

/**
 * Presenter of the play screen; PlayNewPresenter binds itself to its PlayNewView through it.
 */
interface PlayPresenter
