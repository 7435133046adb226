package com.pelsatra.app.fitting;

/**
 * One row of the fitting-room statistics export: serial number, tag, barcode, the product name,
 * colour and size split from the SKU name, and how often the tag was read in a fitting room.
 */
public class FittingRoomDataCountBean {
    private int serialNumber;
    private String epc;
    private String barcode;
    private String barcodeName;
    private String colorName;
    private String size;
    private int fittingCount;

    /**
     * Fields are set only here and have no setters, so a row cannot change once built. The
     * parameters follow the column order in the class comment. colorName and size are adjacent
     * Strings, so swapping them still compiles.
     */
    public FittingRoomDataCountBean(int serialNumber, String epc, String barcode, String barcodeName,
                                    String colorName, String size, int fittingCount) {
        this.serialNumber = serialNumber;
        this.epc = epc;
        this.barcode = barcode;
        this.barcodeName = barcodeName;
        this.colorName = colorName;
        this.size = size;
        this.fittingCount = fittingCount;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getEpc() {
        return epc;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBarcodeName() {
        return barcodeName;
    }

    public String getColorName() {
        return colorName;
    }

    public String getSize() {
        return size;
    }

    public int getFittingCount() {
        return fittingCount;
    }
}
