/*
 * Draws one row per box from the list it is given and prints box labels for the fragment it is
 * handed: bindView fills a row and sets its print button to call printBox, and the fragment also
 * calls printBox directly for the first box. printBox builds a centered label view, passes it to
 * the print Template together with the box code, then raises the box's print count and redraws the
 * list.
 */
package com.pelsatra.app.storing.print_box;

import android.content.Context;
import android.extend.app.BaseFragment;
import android.recycler.BaseListAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.inbound.zhihe.document.InBoundDocumentCaseTrackResponse;
import com.pelsatra.printer.blue.template.Template;

import java.util.List;

/**
 * 落口箱列表: 序号、箱号、数量、打印次数, 点击打印按钮打印箱标签
 */
public class SowingPrintFyBoxAdapter extends BaseListAdapter<InBoundDocumentCaseTrackResponse.DataBean> {

    /**
     * Supplies the Activity used for printing and the toast; printBox does nothing once that
     * Activity is gone.
     */
    private BaseFragment mFragment;

    public SowingPrintFyBoxAdapter(Context context, List<InBoundDocumentCaseTrackResponse.DataBean> list, BaseFragment fragment) {
        super(context, list);
        this.mFragment = fragment;
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        // A recycled row is reused, and every text and the click listener are overwritten below,
        // so nothing from the previous box remains.
        if (view == null) {
            view = mInflater.inflate(R.layout.sowing_print_box_item, parent, false);
        }
        final InBoundDocumentCaseTrackResponse.DataBean item = getList().get(position);
        TextView index = (TextView) view.findViewById(R.id.sowing_print_box_item_index);
        TextView code = (TextView) view.findViewById(R.id.sowing_print_box_item_code);
        TextView qty = (TextView) view.findViewById(R.id.sowing_print_box_item_qty);
        TextView count = (TextView) view.findViewById(R.id.sowing_print_box_item_count);
        View print = view.findViewById(R.id.sowing_print_box_item_print);
        // The index is one-based: position 0 shows "1".
        index.setText(String.valueOf(position + 1));
        code.setText(item.getCode());
        qty.setText(item.getOutboundQty());
        count.setText(String.valueOf(item.getPrintCount()));
        // The listener captures this row's item, so a recycled row prints the box it currently
        // shows.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printBox(item);
            }
        });
        return view;
    }

    /**
     * 在蓝牙打印机上打印箱标签(箱号为条码), 打印次数加一
     */
    public void printBox(InBoundDocumentCaseTrackResponse.DataBean box) {
        // A detached fragment has no Activity, so the call returns early with nothing printed and
        // the count left unchanged.
        if (mFragment.getActivity() == null) {
            return;
        }
        TextView label = new TextView(mContext);
        label.setGravity(Gravity.CENTER);
        // The label has two lines, the box code and then the quantity.
        label.setText(box.getCode() + "\n" + box.getOutboundQty());
        Template template = new Template(mFragment.getActivity());
        template.getViewXml(label);
        template.printerTemplate(label, 70, 40, box.getCode());
        // The count is raised on the in-memory item after the template call, and
        // notifyDataSetChanged redraws the row with the new value.
        box.setPrintCount(box.getPrintCount() + 1);
        notifyDataSetChanged();
        mFragment.showToast("箱号 " + box.getCode() + " 已打印");
    }
}
