package com.pelsatra.app.out.ndetails;

import android.extend.app.BaseFragment;

import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

/**
 * A case details screen of the no-order outbound family (OutOrderOrCaseNoDetailsFragment and its
 * copies). The scan, RFID, band, express and box-size screens it opens hand the order and case
 * back through these fields and refresh it through init / initData.
 */
public abstract class OutCaseNoDetailsBaseFragment extends BaseFragment {

    /**
     * 库单对象
     */
    public OutOrder outOrder;
    /**
     * 箱单对象
     */
    public OutCase outCase;

    /** Redraws the case header (express company, box type). */
    public abstract void init();

    /** Reloads the case lines from the store. */
    public abstract void initData();
}
