/*
 * Builds a single-line text prompt from the text layout and lets the InputCallback fill the view
 * before the dialog is created. The cancel and confirm buttons go to listeners that share the same
 * view and edit field. Confirm hands the view to the callback, while cancel only hides the
 * keyboard. Callers construct the prompt and then call show.
 */
package com.selrara.fiipdf.file2pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selrara.fiipdf.R;

/**
 * Dialog popup that presents various text input to the user.
 */
public final class TextInputDialog {

    protected AlertDialog dialog;

    public TextInputDialog(Context context, String title, String okText, InputCallback callback) {

        // Set up input control
        LayoutInflater factory = LayoutInflater.from(context);
        View dialogView = factory.inflate(R.layout.text, null);
        
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        // The layout's content text is hidden, leaving only the edit field.
        content.setVisibility(View.GONE);
        EditText editValue = (EditText) dialogView.findViewById(R.id.editValue);
        editValue.setLines(1);
        editValue.setGravity(Gravity.CENTER_VERTICAL);

        // Prefill runs before the dialog exists, so the callback works only on the view.
        callback.onPrefill(dialogView);

        // Set up dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        // Back and outside taps do not close the prompt; only the two buttons do.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setNegativeButton(context.getString(android.R.string.cancel), new CancelInputListener(this, editValue));
        builder.setPositiveButton(okText, new ConfirmInputListener(this, editValue, callback, dialogView));
        builder.setOnCancelListener(new InputCancelListener(this, callback, dialogView));

        dialog = builder.create();
        // Opens the soft keyboard as soon as the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public final void show() {
        dialog.show();
    }

}
