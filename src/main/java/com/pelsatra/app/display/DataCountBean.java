/*
 * Holds one value read in the data display module together with the number of times it was read;
 * the constructor sets both and the setters replace them.
 */
package com.pelsatra.app.display;

/**
 * 数据显示模块获取到一组数据+次数的对象
 */

public class DataCountBean {
    /**
     * 读取到的数据
     */
    private String mEPC;
    /**
     * 数据获取次数
     */
    private int mCount;

    public DataCountBean(String EPC, int count) {
        mEPC = EPC;
        mCount = count;
    }

    public String getmEPC() {
        return mEPC;
    }

    public void setmEPC(String mEPC) {
        this.mEPC = mEPC;
    }

    public int getmCount() {
        return mCount;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }
}
