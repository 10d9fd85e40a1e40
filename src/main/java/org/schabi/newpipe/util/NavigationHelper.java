package org.schabi.newpipe.util;

import android.content.Context;
import android.content.Intent;

import org.schabi.newpipe.download.DownloadActivity;

public final class NavigationHelper {
    private NavigationHelper() {
    }

    public static void openDownloads(final Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }
}
