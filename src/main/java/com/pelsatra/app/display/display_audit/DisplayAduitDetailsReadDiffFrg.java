/*
 * Shows a row-by-row comparison of two barcode lists, the current lines and the old lines, paired
 * by index. onCreateView inflates the layout and binds the ListView first, because initData ends
 * by attaching the adapter to it. initData walks the longer list and builds one DiffListResponse
 * for each index. It hands the rows to DisplyaAduitDetailReadDiffAdapter. The back key is passed
 * on to the activity.
 */
package com.pelsatra.app.display.display_audit;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.DisplayOrderLine;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DisplayAduitDetailsReadDiffFrg extends BaseFragment {
    @BindView(R.id.displya_aduit_detail_read_diff_oldlist)
    ListView displyaAduitDetailReadDiffOldlist;
    private List<DisplayOrderLine> mOldList;
    private List<DisplayOrderLine> mNowList;
    private DisplayAuditDetailsFrg mDisplayAuditDetailsFrg;
    /**
     * Holds the rows built by initData; the adapter is given this same list object.
     */
    private List<DiffListResponse>mList=new ArrayList<>();
    private DisplyaAduitDetailReadDiffAdapter mAdapter;

    public DisplayAduitDetailsReadDiffFrg(DisplayAuditDetailsFrg mDisplayAuditDetailsFrg, List<DisplayOrderLine> mNowList, List<DisplayOrderLine> mOldList) {
        this.mOldList = mOldList;
        this.mNowList = mNowList;
        this.mDisplayAuditDetailsFrg = mDisplayAuditDetailsFrg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.displya_aduit_detail_read_diff_layout, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }
    private void initData(){
        // The longer list drives the loop, so every line of both lists gets a row. When the sizes
        // are equal the else branch runs and no row lacks a side. Example: 3 current lines and 2
        // old lines give rows 0 and 1, compared by barcode. Row 2 then has an empty old side and
        // is marked as an error.
        if (mNowList.size()>mOldList.size()) {
            for (int i=0;i<mNowList.size();i++){
                DiffListResponse mDiffListResponse =new DiffListResponse();
                mDiffListResponse.setCode(i);
                mDiffListResponse.setReadLine(mNowList.get(i).getBarcode());
                if (i<mOldList.size()) {
                    mDiffListResponse.setOldLine(mOldList.get(i).getBarcode());
                    // equals is called on the current line's barcode, so that barcode must be
                    // non-null. The error flag is cleared only when the two barcodes are equal.
                    if (mNowList.get(i).getBarcode().equals(mOldList.get(i).getBarcode())) {
                        mDiffListResponse.setError(false);
                    }else{
                        mDiffListResponse.setError(true);
                    }
                }else{
                    // An index with no counterpart gets an empty string rather than null and
                    // counts as an error.
                    mDiffListResponse.setOldLine("");
                    mDiffListResponse.setError(true);
                }
                mList.add(mDiffListResponse);
            }
        }else{
            for (int i=0;i<mOldList.size();i++){
                DiffListResponse mDiffListResponse =new DiffListResponse();
                mDiffListResponse.setCode(i);
                mDiffListResponse.setOldLine(mOldList.get(i).getBarcode());
                if (i<mNowList.size()) {
                    mDiffListResponse.setReadLine(mNowList.get(i).getBarcode());
                    if (mOldList.get(i).getBarcode().equals(mNowList.get(i).getBarcode())) {
                        mDiffListResponse.setError(false);
                    }else{
                        mDiffListResponse.setError(true);
                    }
                }else{
                    mDiffListResponse.setReadLine("");
                    mDiffListResponse.setError(true);
                }
                mList.add(mDiffListResponse);
            }
        }
        mAdapter=new DisplyaAduitDetailReadDiffAdapter(getActivity(),mList);
        displyaAduitDetailReadDiffOldlist.setAdapter(mAdapter);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the activity's back handling and returns true, so the event counts
        // as consumed. Other keys fall through to the base fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
