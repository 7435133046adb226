package com.pelsatra.printer;

import android.extend.app.BaseFragment;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.v7.app.AlertDialog;

import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.printer.template.PrinterDefaultItem;
import com.pelsatra.printer.template.gxg.GXGInPrinterDefaultItem;
import com.pelsatra.printer.template.gxg.GXGOutPrinterDefaultItem;
import com.pelsatra.printer.template.gxg.GXGTakeStockPrinterDefaultItem;

/**
 * The print dialog of a document: one row per print template (a print button and a printer
 * setting button, see PrinterDefaultItem), numbered from 0. Box documents (kind 1: an inbound box
 * InCase, an outbound box OutCase, a stock-taking order TsOrder) get the GXG box-label rows. Order
 * documents (kind 0, an outbound order) have no template in this version and get a message
 * instead of the dialog.
 */
public class PrinterDefault {

    private BaseFragment mBaseFragment;
    private int count;
    private int kind;

    /**
     * @param count how many template rows the dialog offers
     * @param kind  0 an order document, 1 a box document
     */
    public PrinterDefault(BaseFragment baseFragment, int count, int kind) {
        this.mBaseFragment = baseFragment;
        this.count = count;
        this.kind = kind;
    }

    public <T> void printerDiaLog(T document) {
        // A dialog is shown only for kind 1 with an InCase, OutCase or TsOrder. Anything else,
        // including a null document, gets the toast.
        if (kind != 1 || !(document instanceof InCase || document instanceof OutCase || document instanceof TsOrder)) {
            mBaseFragment.showToast("该单据没有打印模板");
            return;
        }
        GridRecyclerView list = new GridRecyclerView(mBaseFragment.getActivity());
        list.setSpanCount(1);
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter();
        list.setAdapter(adapter);
        // The dialog is built before the rows, because every row item is given it.
        AlertDialog dialog = new AlertDialog.Builder(mBaseFragment.getActivity()).setTitle("打印").setView(list).show();
        // i is the template number passed to each row. A count of 0 shows an empty dialog.
        for (int i = 0; i < count; i++) {
            PrinterDefaultItem item;
            if (document instanceof InCase) {
                item = new GXGInPrinterDefaultItem(document, i, mBaseFragment, dialog);
            } else if (document instanceof OutCase) {
                item = new GXGOutPrinterDefaultItem(document, i, mBaseFragment, dialog);
            } else {
                // The check above means only a TsOrder reaches this branch.
                item = new GXGTakeStockPrinterDefaultItem(document, i, mBaseFragment, dialog);
            }
            adapter.addItem(item);
        }
        adapter.notifyDataSetChanged();
    }
}
