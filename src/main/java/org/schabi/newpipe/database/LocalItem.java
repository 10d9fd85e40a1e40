/*
 * Lets mixed lists of saved items be told apart by a type tag rather than by class checks.
 */
package org.schabi.newpipe.database;

/** An entry of a list kept in the app's own database. */
public interface LocalItem {
    LocalItemType getLocalItemType();

    enum LocalItemType {
        PLAYLIST_LOCAL_ITEM,
        PLAYLIST_REMOTE_ITEM
    }
}
