/*
 * Carries all of the extractor's HTTP traffic over one OkHttpClient. execute() reads a whole
 * response into a string, download() streams one into a file, and both build their request through
 * build(). build() rewrites the site host, copies the headers and adds the signed-in account's
 * credentials. Credentials are fetched from App.getAuthManager() and the base URL from preferences
 * on every request, so a changed setting or sign-in takes effect on the next call.
 */
package org.schabi.newpipe;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.fragments.login.AuthManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The extractor's requests, sent with OkHttp. Requests to the video site go to the site's
 * base-URL setting and, while signed in, carry the account's cookies; an account request (marked
 * NEED_AUTH) also carries the SAPISIDHASH authorization, and the marker is not sent.
 */
public final class DownloaderImpl extends Downloader {
    private final Context context;
    /**
     * One client serves every request from this instance, so connections are pooled across calls.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    private DownloaderImpl(final Context context) {
        this.context = context;
    }

    public static DownloaderImpl init(@NonNull final Context context) {
        // Only the application context is kept, so the downloader, which the extractor holds for
        // the process, pins no activity.
        return new DownloaderImpl(context.getApplicationContext());
    }

    /** The site's URL on the site's base-URL setting; other URLs stay as they are. */
    public String resolveSiteUrl(@NonNull final String url) {
        if (!url.startsWith(YoutubeParsingHelper.YOUTUBE_URL)) {
            return url;
        }
        final String base = PreferenceManager.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.video_site_url_key), YoutubeParsingHelper.YOUTUBE_URL);
        return base + url.substring(YoutubeParsingHelper.YOUTUBE_URL.length());
    }

    /** Saves what the URL serves into the file; the file is left out when the request fails. */
    public void download(@NonNull final String url, @NonNull final File file) throws IOException {
        try (okhttp3.Response response = client.newCall(build(new Request("GET", url, null, null,
                null))).execute()) {
            // A non-2xx status or a missing body raises IOException with the code and reason
            // phrase before the file is opened.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                // The body is copied in 8 KiB chunks, so a large file is never held in memory
                // whole.
                final byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    @Override
    public Response execute(@NonNull final Request request) throws IOException {
        try (okhttp3.Response response = client.newCall(build(request)).execute()) {
            final ResponseBody body = response.body();
            // The body is read to a string inside the try block because closing the response also
            // closes its body.
            return new Response(response.code(), response.message(),
                    body == null ? null : body.string());
        }
    }

    private okhttp3.Request build(@NonNull final Request request) {
        final byte[] data = request.dataToSend();
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(resolveSiteUrl(request.url()))
                .method(request.httpMethod(), data == null ? null : RequestBody.create(data));
        boolean accountRequest = false;
        for (final Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            // This header only marks the request as an account request; it is never sent.
            if (YoutubeParsingHelper.NEED_AUTH.equals(header.getKey())) {
                accountRequest = true;
                continue;
            }
            for (final String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
        }
        final AuthManager authManager = App.getAuthManager();
        final String cookies = authManager.getCookies();
        // The check uses the extractor's own URL, not the rewritten one. header() replaces any
        // Cookie the extractor set.
        if (cookies != null && request.url().startsWith(YoutubeParsingHelper.YOUTUBE_URL)) {
            builder.header("Cookie", cookies);
            final String sapihash = authManager.getSapihash();
            // Authorization is added only when the request was marked and AuthManager has a hash;
            // otherwise only the cookies go out.
            if (accountRequest && sapihash != null) {
                builder.header("Authorization", sapihash);
            }
        }
        return builder.build();
    }
}
