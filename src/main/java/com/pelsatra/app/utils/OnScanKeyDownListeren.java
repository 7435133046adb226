package com.pelsatra.app.utils;

/**
 * The hardware scan key listener of the screens written against this package; the same listener
 * as android.extend.app.OnScanKeyDownListeren. It is an abstract class, not an interface, so a
 * lambda never targets it and ScanPresenter's overloads that take it stay distinct from the ones
 * taking the android.extend interface.
 */
public abstract class OnScanKeyDownListeren implements android.extend.app.OnScanKeyDownListeren {

    /**
     * Redeclared abstract so each subclass has to implement it; there is no default handling.
     */
    @Override
    public abstract void onKeyDown(int keyCode);
}
