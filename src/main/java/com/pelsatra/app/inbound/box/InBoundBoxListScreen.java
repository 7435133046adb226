package com.pelsatra.app.inbound.box;

/**
 * A box list that opens InBoundBoxSearchFragment (InBoundBoxFragment, and its copy
 * InBoundWarehouseFragment): on leaving, the search screen has it reload its orders and take the
 * scanner back.
 */
public interface InBoundBoxListScreen {

    /** Reloads the local orders. */
    void initData();

    /** Sets the barcode scanner up for this list again. */
    void initScanPresenter();
}
