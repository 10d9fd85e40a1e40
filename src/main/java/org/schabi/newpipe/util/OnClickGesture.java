/*
 * Because held has a default body, a lambda can implement this interface through selected.
 */
package org.schabi.newpipe.util;

/** What a tap on a list entry does, and a long press, which by default does nothing. */
public interface OnClickGesture<T> {
    void selected(T selectedItem);

    default void held(final T selectedItem) {
    }
}
