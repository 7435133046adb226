package com.pelsatra.app;

/**
 * A main-menu tile: its label and the drawable id of its icon.
 */
public class MainDataBean {
    /**
     * A drawable resource id, 0 until setImg is called.
     */
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
