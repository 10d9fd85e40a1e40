/*
 * An AppCompatEditText with only the two-argument constructor, so that layouts can inflate it.
 */
package org.schabi.newpipe.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class NewPipeEditText extends AppCompatEditText {
    public NewPipeEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
