package com.pelsatra.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelsatra.app.R;

/**
 * A prompt with a title, a message, a cancel and a confirm button, set up by chained calls before
 * show(). It uses the same message layout as Config.showDiaLog. A cancel text of null hides the
 * cancel button. The click listeners do not close the dialog; they call dismiss themselves.
 */
public class CustomDialog extends Dialog {

    private String sTitle;
    private String sMessage;
    private String sCancel;
    private String sConfirm;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog setsTitle(String title) {
        sTitle = title;
        return this;
    }

    public CustomDialog setsMessage(String message) {
        sMessage = message;
        return this;
    }

    public CustomDialog setsCancel(String cancel, View.OnClickListener listener) {
        sCancel = cancel;
        cancelListener = listener;
        return this;
    }

    public CustomDialog setsConfirm(String confirm, View.OnClickListener listener) {
        sConfirm = confirm;
        confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_if_dialog_layout);
        // Touching outside does not close it; the back key still can.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The texts are put in on every show, so a dialog set up again after a dismiss shows the new
     * ones.
     */
    @Override
    protected void onStart() {
        super.onStart();
        setTitle(sTitle);
        // onCreate has run before onStart, so the views from the layout exist here.
        TextView message = findViewById(R.id.default_if_dialog_message);
        TextView cancel = findViewById(R.id.default_if_dialog_reset);
        TextView confirm = findViewById(R.id.default_if_dialog_affirm);
        message.setText(sMessage);
        // Visibility is set both ways because the same dialog may be shown again with or without a
        // cancel text.
        if (sCancel == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(sCancel);
            cancel.setOnClickListener(cancelListener);
        }
        // Confirm is always visible. A null text leaves it blank, and a null listener leaves it
        // with no click action.
        confirm.setText(sConfirm);
        confirm.setOnClickListener(confirmListener);
    }
}
