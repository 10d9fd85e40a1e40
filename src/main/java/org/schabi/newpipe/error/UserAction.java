/*
 * Tags an error with the action that was underway; ErrorUtil passes UI_ERROR.
 */
package org.schabi.newpipe.error;

/** What the user was doing when an error came up. */
public enum UserAction {
    REQUESTED_KIOSK,
    REQUESTED_CHANNEL,
    REQUESTED_PLAYLIST,
    REQUESTED_STREAM,
    RENAME_PLAYLIST,
    DELETE_PLAYLIST,
    UI_ERROR
}
