/*
 * Empty interface used as the presenter type for MatchView and MatchPresenter.
 */
package com.brasabex.video.live

interface MatchContract {

}
