/*
 * Gives empty defaults for two TextWatcher methods, so only afterTextChanged remains, which lets a
 * lambda implement it.
 */
package com.cw.character.utils;

import android.text.TextWatcher;

public interface SimpleWatcher extends TextWatcher {


    @Override
    default void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    default void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
