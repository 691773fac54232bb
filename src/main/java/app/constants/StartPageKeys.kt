/*
 * Names the start page keys for landing and guide screens.
 */
package app.constants

object StartPageKeys {
    val landingStart = "LandingStart"
    val guideStart = "GuideStart"
    val guideStartOne = "GuideStartOne"
}
