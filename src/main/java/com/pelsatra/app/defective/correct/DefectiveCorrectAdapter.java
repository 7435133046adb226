/*
 * Builds each row of a list of problem lines, showing its one-based number and its part and
 * problem code joined by a slash. Recycled row views are reused, and a new one is inflated only
 * when none is passed in.
 */
package com.pelsatra.app.defective.correct;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DefectiveCorrectSaveResquest;

import java.util.List;

public class DefectiveCorrectAdapter extends BaseListAdapter<DefectiveCorrectSaveResquest.ProblemLines> {

    public DefectiveCorrectAdapter(Context context, List<DefectiveCorrectSaveResquest.ProblemLines> mList) {
        super(context, mList);
    }

    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_correct_item, null);
        }
        TextView mCode = (TextView) view.findViewById(R.id.defective_correct_item_code);
        TextView mReason = (TextView) view.findViewById(R.id.defective_correct_item_reason);
        DefectiveCorrectSaveResquest.ProblemLines mBean = list.get(position);
        // Rows are numbered from 1, so position 0 shows "1.".
        mCode.setText((position + 1) + ".");
        // Part comes first, then the problem code, e.g. part P and code C give "P/C".
        mReason.setText(mBean.getPart() + "/" + mBean.getProblemCode());
        return view;
    }
}
