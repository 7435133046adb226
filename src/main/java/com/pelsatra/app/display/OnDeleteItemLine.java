/*
 * Callback for deleting or replacing the line at a given position.
 */
package com.pelsatra.app.display;

public interface OnDeleteItemLine {
    void onDeleteItemLineListener(int postion);
    void onReplaceItemLineListener(int position);
}
