/*
 * Filters editor input and copies it only when something must be removed.
 */
package com.elvovel.chatroom.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other characters outside the Basic Multilingual Plane, as well as
 * symbol-other characters, from typed or pasted text.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean drop = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
            // The builder is created at the first dropped character and seeded with everything
            // before it; later kept characters are appended. For "ab", an emoji and "c", both
            // surrogate halves are dropped and "abc" is returned.
            if (drop && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed
        return kept;
    }
}
