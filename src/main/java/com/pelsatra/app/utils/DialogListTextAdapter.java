package com.pelsatra.app.utils;

import android.content.Context;

import com.pelsatra.app.data.response.MutiBracodeFindBracodeResponse;
import com.pelsatra.app.find.FindLawDialogAdapter;

import java.util.List;

/**
 * The pick list of a multi-barcode lookup, one barcode per row. It is the same list as
 * FindLawDialogAdapter, under the name the other modules use.
 */
public class DialogListTextAdapter extends FindLawDialogAdapter {

    /**
     * Takes the same lookup results as FindLawDialogAdapter and passes them on unchanged; this
     * class adds no behaviour of its own.
     */
    public DialogListTextAdapter(Context context, List<MutiBracodeFindBracodeResponse.DataBean> list) {
        super(context, list);
    }
}
