/*
 * Key under which the token is stored, read and removed.
 */
package org.schabi.newpipe

object Const {
    const val TOKEN: String = "TOKEN"
}
