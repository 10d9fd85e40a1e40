/*
 * An AppCompatTextView with only the two-argument constructor, so that layouts can inflate it.
 */
package org.schabi.newpipe.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NewPipeTextView extends AppCompatTextView {
    public NewPipeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
