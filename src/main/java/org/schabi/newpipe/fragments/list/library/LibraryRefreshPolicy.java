/*
 * Decides the library refresh: nothing while loading or when history is clean, otherwise history
 * only if library info exists, else the full library.
 */
package org.schabi.newpipe.fragments.list.library;

final class LibraryRefreshPolicy {

    private LibraryRefreshPolicy() { }

    static Action select(final boolean isLoading,
                         final boolean historyDirty,
                         final boolean hasLibraryInfo) {
        if (isLoading || !historyDirty) return Action.NONE;
        return hasLibraryInfo ? Action.HISTORY_ONLY : Action.FULL_LIBRARY;
    }

    enum Action {
        NONE,
        FULL_LIBRARY,
        HISTORY_ONLY
    }
}
