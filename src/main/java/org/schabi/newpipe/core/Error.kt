package org.schabi.newpipe.core

/**
 * A failed request: the server's message, or the cause's when the server gave none.
 */
data class Error(val message: String?)
