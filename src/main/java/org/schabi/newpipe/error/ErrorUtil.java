/*
 * Shows errors to the user as snackbars. showUiErrorSnackbar wraps a throwable into an ErrorInfo
 * tagged UI_ERROR and passes it to showSnackbar.
 */
package org.schabi.newpipe.error;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    /** Shows the error in a snackbar over the fragment's view, or its activity's. */
    public static void showSnackbar(@NonNull final Fragment fragment,
                                    @NonNull final ErrorInfo errorInfo) {
        View view = fragment.getView();
        // A fragment whose view is not yet created, or already destroyed, falls back to its
        // activity's content view. If the fragment has no activity either, view stays null and
        // nothing is shown.
        if (view == null && fragment.getActivity() != null) {
            view = fragment.getActivity().findViewById(android.R.id.content);
        }
        if (view != null) {
            Snackbar.make(view, errorInfo.getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showUiErrorSnackbar(@NonNull final Fragment fragment,
                                           @NonNull final String request,
                                           @NonNull final Throwable throwable) {
        showSnackbar(fragment, new ErrorInfo(throwable, UserAction.UI_ERROR, request));
    }
}
