package com.priravik.tools;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher whose three calls do nothing, so a subclass overrides only the ones it needs. */
public abstract class AbsTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
