/*
 * Shows a list of ProblemLines as numbered rows of defective_mark_item, one row per entry with its
 * part and problem code joined by a dash.
 */
package com.pelsatra.app.defective.mark;

import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DefectiveCorrectSaveResquest;

import java.util.List;

public class DefectiveMarkAdapter extends BaseListAdapter<DefectiveCorrectSaveResquest.ProblemLines> {

    public DefectiveMarkAdapter(Context context, List<DefectiveCorrectSaveResquest.ProblemLines> list) {
        super(context, list);
    }

    /**
     * A recycled row view is reused when given; a new one is inflated only when view is null. The
     * parent is not passed to inflate.
     */
    @Override
    public View bindView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.defective_mark_item, null);
        }

        TextView departmentCodeTv = (TextView) view.findViewById(R.id.defective_mark_item_code);
        TextView departmentNameTv = (TextView) view.findViewById(R.id.defective_mark_item_reason);

        // Numbering starts at 1, so position 0 shows "1.".
        departmentCodeTv.setText((position + 1) + ".");
        DefectiveCorrectSaveResquest.ProblemLines lines = list.get(position);
        // For example, part "A" with problem code "B" shows as "A——B".
        departmentNameTv.setText(lines.getPart() + "——" + lines.getProblemCode());

        return view;
    }
}
