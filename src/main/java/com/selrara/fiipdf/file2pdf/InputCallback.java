package com.selrara.fiipdf.file2pdf;

import android.view.View;

/**
 * Defines an interface for a callback that can initialize a view that contains
 * a form asking user for text, and can also act on the input on confirmation.
 */
public interface InputCallback {

    /**
     * Called once while the dialog is built, before it is shown.
     */
    void onPrefill(View view);

    /**
     * Receives the dialog's root view, not the text field.
     */
    void onConfirm(View dialogView);

}
