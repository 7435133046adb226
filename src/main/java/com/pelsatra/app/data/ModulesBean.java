/*
 * Holds one module entry: a name, an image given as a Drawable and as an int, and a size. Each
 * field is set and read through plain accessors with no checks.
 */
package com.pelsatra.app.data;

import android.graphics.drawable.Drawable;

public class ModulesBean  {
    private String modulName;
    private Drawable modulIg;
    /**
     * Kept apart from modulIg so the image can also be given as a number. Nothing keeps the two
     * values in step.
     */
    private int modulIgInt;
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getModulName() {
        return modulName;
    }

    public void setModulName(String modulName) {
        this.modulName = modulName;
    }

    public Drawable getModulIg() {
        return modulIg;
    }

    public void setModulIg(Drawable modulIg) {
        this.modulIg = modulIg;
    }

    public int getModulIgInt() {
        return modulIgInt;
    }

    public void setModulIgInt(int modulIgInt) {
        this.modulIgInt = modulIgInt;
    }
}
