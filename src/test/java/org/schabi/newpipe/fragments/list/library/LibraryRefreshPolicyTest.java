/*
 * Checks LibraryRefreshPolicy.select on four flag combinations. A true first flag gives NONE, as
 * does a false second flag. With the first flag false and the second true, a true third flag gives
 * HISTORY_ONLY and a false one gives FULL_LIBRARY.
 */
package org.schabi.newpipe.fragments.list.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LibraryRefreshPolicyTest {
    @Test
    public void reloadsOnlyTheHistoryWhenTheLibraryIsHeld() {
        assertEquals(LibraryRefreshPolicy.Action.NONE,
                LibraryRefreshPolicy.select(true, true, true));
        assertEquals(LibraryRefreshPolicy.Action.NONE,
                LibraryRefreshPolicy.select(false, false, true));
        assertEquals(LibraryRefreshPolicy.Action.HISTORY_ONLY,
                LibraryRefreshPolicy.select(false, true, true));
        assertEquals(LibraryRefreshPolicy.Action.FULL_LIBRARY,
                LibraryRefreshPolicy.select(false, true, false));
    }
}
