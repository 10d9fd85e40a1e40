/*
 * Carries an error together with what the user was doing and which request it hit. getMessage
 * gives the text to show.
 */
package org.schabi.newpipe.error;

import androidx.annotation.NonNull;

/** An error to show: its cause, the user's action and the request (usually a URL) it hit. */
public class ErrorInfo {
    private final Throwable throwable;
    private final UserAction userAction;
    private final String request;
    private final int serviceId;

    public ErrorInfo(@NonNull final Throwable throwable, @NonNull final UserAction userAction,
                     @NonNull final String request) {
        // Uses -1 as the serviceId for callers that give none.
        this(throwable, userAction, request, -1);
    }

    public ErrorInfo(@NonNull final Throwable throwable, @NonNull final UserAction userAction,
                     @NonNull final String request, final int serviceId) {
        this.throwable = throwable;
        this.userAction = userAction;
        this.request = request;
        this.serviceId = serviceId;
    }

    /** The cause's own message, or its kind when it has none. */
    public String getMessage() {
        final String message = throwable.getMessage();
        // Example: new IOException() has a null message, so this returns "IOException".
        return message == null ? throwable.getClass().getSimpleName() : message;
    }
}
