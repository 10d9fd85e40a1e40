/*
 * Shows the download folder's file names, sorted, in a plain list that falls back to the
 * empty-state view when there are none. getDownloadDir is also the folder DownloadDialog writes
 * into, so finished downloads appear here.
 */
package org.schabi.newpipe.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.schabi.newpipe.R;

import java.io.File;
import java.util.Arrays;

/**
 * The saved-files screen: the names of the files in the app's download folder.
 */
public class DownloadActivity extends AppCompatActivity {

    public static File getDownloadDir(final Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloader);
        setTitle(R.string.downloads_title);
        // File.list returns null when the folder is missing or cannot be read. That case becomes
        // an empty array, so the empty view shows.
        final String[] names = getDownloadDir(this).list();
        final String[] files = names == null ? new String[0] : names;
        // Natural String order is case-sensitive: "Zed.webm" sorts before "abc.webm" because
        // upper-case letters come first.
        Arrays.sort(files);
        final ListView list = findViewById(R.id.downloads_list);
        list.setEmptyView(findViewById(R.id.empty_state_view));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, files));
    }
}
