package org.schabi.newpipe.features.onboarding

/**
 * One onboarding page: a title and the description below it.
 */
data class Slide(val title: String, val description: String)
