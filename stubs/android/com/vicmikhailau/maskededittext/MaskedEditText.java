/*
 * Stand-in for the MaskedEditText view library, which no registry here serves. The app calls no
 * member of its own on it, so it is the platform's edit text under the library's name.
 */
package com.vicmikhailau.maskededittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    /**
     * Unlike the library, this stub reads no mask attribute and formats no input.
     */
    public MaskedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
