/*
 * Shows bind operations in a list, one row each with product code, target locator and error
 * locator. Tapping a row's operation view opens a confirmation dialog. Confirming sets the
 * record's isError to "2", hands the database update to BaseAppActivity.storageBusiness.execute,
 * and drops the row from the adapter at once. Cancelling only closes the dialog.
 */
package com.pelsatra.app.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.recycler.BaseListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.persistence.entity.StorageOperation;

import java.util.List;

public class StorageErrorAdapter extends BaseListAdapter<StorageOperation> {

    public StorageErrorAdapter(Context context, List<StorageOperation> listData) {
        super(context, listData);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused, but its four TextViews are still looked up again on every
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.storage_error_item, parent, false);
        }
        final StorageOperation storageOperation = getList().get(position);
        TextView prodCode = (TextView) convertView.findViewById(R.id.storage_error_prod_code);
        TextView locator = (TextView) convertView.findViewById(R.id.storage_error_locator);
        TextView errorLocator = (TextView) convertView.findViewById(R.id.storage_error_error_locator);
        TextView operation = (TextView) convertView.findViewById(R.id.storage_error_operation);
        prodCode.setText(storageOperation.getProdCode());
        locator.setText(storageOperation.getLocatorName());
        errorLocator.setText(storageOperation.getErrorLocator());
        // A fresh listener is set on each bind, replacing the one left on a recycled view. The old
        // one would refer to another row's record and position.
        operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.showDiaLog(mContext, mContext.getString(R.string.storage_error_text_1), new Config.DiaLogCallback() {
                    @Override
                    public void onDiaLogAffirm(AlertDialog dialog) {
                        dialog.dismiss();
                        // The in-memory record is changed and marked updated before the write is
                        // queued, so the update carries the "2" value.
                        storageOperation.setIsError("2");
                        storageOperation.markUpdated();
                        // The database write is passed to storageBusiness.execute as a Runnable
                        // instead of running inline in the dialog callback.
                        BaseAppActivity.storageBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.storageBusiness.updateStorageOperation(storageOperation);
                            }
                        });
                        // Removes the row at the position captured when this view was bound, then
                        // refreshes the list.
                        remove(position);
                        notifyDataSetChanged();

                    }

                    @Override
                    public void onDiaLogCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }
}
