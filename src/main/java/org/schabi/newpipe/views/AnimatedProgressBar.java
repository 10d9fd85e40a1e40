/*
 * Passes the horizontal progress-bar style attribute as the default, so a bar without a style of
 * its own draws horizontally rather than as a spinner.
 */
package org.schabi.newpipe.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The watched part of a stream, under its thumbnail. */
public final class AnimatedProgressBar extends ProgressBar {
    public AnimatedProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
