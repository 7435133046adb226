/*
 * Shows the price picking layout. Taps on its views reach onClick, which goes back or opens a date
 * dialog, and the date the user picks is logged at the chosen precision.
 */
package com.pelsatra.app.inventory;

import android.annotation.TargetApi;
import android.extend.app.BaseFragment;
import android.extend.util.LogUtil;
import android.os.Bundle;
import android.recycler.view.date.DateTimeDialogOnlyYMD;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PricePickingFragment extends BaseFragment implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener{

    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYear;

    /**
     * Fixes the layout as year-month-day separated by hyphens, so splitting on "-" in onDateSet
     * yields the year, month and day in that order.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.price_picking_layout, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    private void init(){}

    // level: 1 = year, 2 = year-month, 3 = year-month-day
    @Override
    public void onDateSet(Date date, int level) {
        // The level picks how many of the three split parts are logged; any level other than 1, 2
        // or 3 logs nothing.
        String[] mContent = mFormatter.format(date).split("-");
        if (level == 1) {
            LogUtil.w("PricePickingFragment:", "年份:" + mContent[0]);
        } else if (level == 2) {
            LogUtil.w("PricePickingFragment:", "年-月:" + mContent[0] + "-" + mContent[1]);
        } else if (level == 3) {
            LogUtil.w("PricePickingFragment:", "年-月-日:" + mContent[0] + "-" + mContent[1] + "-" + mContent[2]);
        }
    }

    @TargetApi(24)
    @OnClick({R.id.price_picking_back, R.id.price_picking_download, R.id.price_picking_edit_btn, R.id.price_picking_reset, R.id.price_picking_scan})
    @Override
    public void onClick(View view) {
        // Only back and download are handled. The edit, reset and scan ids fall through to default
        // and do nothing.
        switch (view.getId()){
            case R.id.price_picking_back:
                getActivity().onBackPressed();
                break;
            case R.id.price_picking_download:
                // A new dialog is built on each tap with this fragment as the date listener, so
                // the chosen date comes back through onDateSet.
                dateTimeDialogOnlyYear  = new DateTimeDialogOnlyYMD(getActivity(), this, false, false, true);
                dateTimeDialogOnlyYear.hideOrShow();
                break;
            default:
                break;
        }
    }
}
