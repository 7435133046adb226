package com.pelsatra.scan.ybx;

/**
 * Reader parameters kept by each service: band index (0-4), frequency range indices, power in
 * dBm, the polling interval of timer-driven reads in ms, and the read sound switch.
 */
public class RfidSettings {
    private int frequencyBand = 0;
    private int minFrequent = 0;
    private int maxFrequent = 0;
    /**
     * The default of 30 dBm equals ScanPresenter's DEFAULT_POWER, which unset job settings fall
     * back to.
     */
    private int power = 30;
    // The YBX inventory timer uses this as its period, which must be positive.
    private int interval = 100;
    private boolean enableSound = true;

    public int getFrequencyBand() {
        return frequencyBand;
    }

    public void setFrequencyBand(int frequencyBand) {
        this.frequencyBand = frequencyBand;
    }

    public int getMinFrequent() {
        return minFrequent;
    }

    public void setMinFrequent(int minFrequent) {
        this.minFrequent = minFrequent;
    }

    public int getMaxFrequent() {
        return maxFrequent;
    }

    public void setMaxFrequent(int maxFrequent) {
        this.maxFrequent = maxFrequent;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Not checked here; a zero or negative value would reach the YBX timer as its period.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean getEnableSound() {
        return enableSound;
    }

    public void setEnableSound(boolean enableSound) {
        this.enableSound = enableSound;
    }
}
