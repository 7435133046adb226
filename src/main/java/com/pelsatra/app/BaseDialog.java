package com.pelsatra.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's own dialogs: no title bar, and a tap outside does not close it, so the dialog
 * is left only through its own buttons or back. Subclasses set their layout in onCreate after
 * calling super.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order in onCreate matters: the title bar is removed here, before any subclass sets
        // its content.
        super.onCreate(savedInstanceState);
        // Must come before the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps are blocked; back still cancels, since the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }
}
