/*
 * Gives typed access to the views of the item dialog layout: two text views for the stream's name
 * and uploader, and thirteen action buttons. inflate creates the tree and passes it to bind, which
 * resolves every child by id in a fixed order. The binding is built only if all fifteen views are
 * present; otherwise bind throws with the resource name of the first one that is absent. Callers
 * then read the public fields, and the LinearLayout from getRoot.
 */
package org.schabi.newpipe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.schabi.newpipe.R;

/**
 * Binds R.layout.new_info_item_dialog: the stream's name and uploader and one button per menu
 * entry, each hidden until its entry is added.
 */
public final class NewInfoItemDialogBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, so binding a tree with any
   * other root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field below holds a view that bind found and is never null. This class never
   * changes their visibility.
   */
  @NonNull
  public final Button buttonAboutChannel;

  @NonNull
  public final Button buttonAddNext;

  @NonNull
  public final Button buttonAddToPlaylist;

  @NonNull
  public final Button buttonAddToQueue;

  @NonNull
  public final Button buttonBackground;

  @NonNull
  public final Button buttonBrowse;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonDownload;

  @NonNull
  public final Button buttonMarkAsWatched;

  @NonNull
  public final Button buttonPlayWithKodiTitle;

  @NonNull
  public final Button buttonSetAsPlaylistThumbnail;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final Button buttonWindow;

  /**
   * videoAuthor and videoName are looked up last, after all the buttons, so a layout missing both
   * a button and a text view reports the button.
   */
  @NonNull
  public final TextView videoAuthor;

  @NonNull
  public final TextView videoName;

  /**
   * Private: instances come only from bind, which passes views already checked for null, in the
   * same order as these parameters.
   */
  private NewInfoItemDialogBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button buttonAboutChannel,
      @NonNull final Button buttonAddNext,
      @NonNull final Button buttonAddToPlaylist,
      @NonNull final Button buttonAddToQueue,
      @NonNull final Button buttonBackground,
      @NonNull final Button buttonBrowse,
      @NonNull final Button buttonDelete,
      @NonNull final Button buttonDownload,
      @NonNull final Button buttonMarkAsWatched,
      @NonNull final Button buttonPlayWithKodiTitle,
      @NonNull final Button buttonSetAsPlaylistThumbnail,
      @NonNull final Button buttonShare,
      @NonNull final Button buttonWindow,
      @NonNull final TextView videoAuthor,
      @NonNull final TextView videoName) {
    this.rootView = rootView;
    this.buttonAboutChannel = buttonAboutChannel;
    this.buttonAddNext = buttonAddNext;
    this.buttonAddToPlaylist = buttonAddToPlaylist;
    this.buttonAddToQueue = buttonAddToQueue;
    this.buttonBackground = buttonBackground;
    this.buttonBrowse = buttonBrowse;
    this.buttonDelete = buttonDelete;
    this.buttonDownload = buttonDownload;
    this.buttonMarkAsWatched = buttonMarkAsWatched;
    this.buttonPlayWithKodiTitle = buttonPlayWithKodiTitle;
    this.buttonSetAsPlaylistThumbnail = buttonSetAsPlaylistThumbnail;
    this.buttonShare = buttonShare;
    this.buttonWindow = buttonWindow;
    this.videoAuthor = videoAuthor;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInfoItemDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInfoItemDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the result is the dialog's own root
    // and the parent's layout params still apply. The addView below attaches it and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.new_info_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewInfoItemDialogBinding bind(@NonNull final View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view that was not
    // found. The first statement of the block assigns it, so it is always assigned when the error
    // code reads it.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control only
    // leaves the block this way when a view is missing.
    missingId: {
      id = R.id.button_about_channel;
      // ViewBindings.findChildViewById searches below rootView for the id. A null result means the
      // layout lacks that view.
      final Button buttonAboutChannel = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutChannel == null) {
        break missingId;
      }

      id = R.id.button_add_next;
      final Button buttonAddNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNext == null) {
        break missingId;
      }

      id = R.id.button_add_to_playlist;
      final Button buttonAddToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToPlaylist == null) {
        break missingId;
      }

      id = R.id.button_add_to_queue;
      final Button buttonAddToQueue = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToQueue == null) {
        break missingId;
      }

      id = R.id.button_background;
      final Button buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      id = R.id.button_browse;
      final Button buttonBrowse = ViewBindings.findChildViewById(rootView, id);
      if (buttonBrowse == null) {
        break missingId;
      }

      id = R.id.button_delete;
      final Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_download;
      final Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_mark_as_watched;
      final Button buttonMarkAsWatched = ViewBindings.findChildViewById(rootView, id);
      if (buttonMarkAsWatched == null) {
        break missingId;
      }

      id = R.id.button_play_with_kodi_title;
      final Button buttonPlayWithKodiTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayWithKodiTitle == null) {
        break missingId;
      }

      id = R.id.button_set_as_playlist_thumbnail;
      final Button buttonSetAsPlaylistThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetAsPlaylistThumbnail == null) {
        break missingId;
      }

      id = R.id.button_share;
      final Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.button_window;
      final Button buttonWindow = ViewBindings.findChildViewById(rootView, id);
      if (buttonWindow == null) {
        break missingId;
      }

      id = R.id.video_author;
      final TextView videoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (videoAuthor == null) {
        break missingId;
      }

      id = R.id.video_name;
      final TextView videoName = ViewBindings.findChildViewById(rootView, id);
      if (videoName == null) {
        break missingId;
      }

      // All fifteen views were found. The arguments must keep the constructor's parameter order:
      // many of them share the Button type, so a swap would still compile but bind the wrong
      // buttons.
      return new NewInfoItemDialogBinding((LinearLayout) rootView, buttonAboutChannel, buttonAddNext, buttonAddToPlaylist, buttonAddToQueue, buttonBackground, buttonBrowse, buttonDelete, buttonDownload, buttonMarkAsWatched, buttonPlayWithKodiTitle, buttonSetAsPlaylistThumbnail, buttonShare, buttonWindow, videoAuthor, videoName);
    }
    // Example: if button_share is absent, the eleven earlier lookups pass, id is left at
    // R.id.button_share, and the message ends with that id's full resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
