/*
 * Fragment that keeps the InOrder passed to its constructor and shows the EPC-by-barcode details
 * layout; onCreateView only inflates that layout.
 */
package com.pelsatra.app.inbound.order;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.InOrder;

/**
 * Suppresses lint's ValidFragment check, which this class trips because its only constructor takes
 * an argument.
 */
@SuppressLint("ValidFragment")
public class InBoundEpcByBarcodeDetailsFragment extends BaseFragment {
    InOrder inOrder;
    public InBoundEpcByBarcodeDetailsFragment(InOrder inOrder) {
        super();
        this.inOrder = inOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.in_bound_order_epc_by_barcode_details_layout,container,false);
    }
}
