/*
 * Lets the view model move pages forward or end onboarding.
 */
package org.schabi.newpipe.features.onboarding

interface OnBoardingNavigator {
    fun nextPage()
    fun openLoginPage()
}
