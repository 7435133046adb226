/*
 * Asks RequestManager for the express companies that serve a destination warehouse, then builds an
 * AlertDialog in code with a search field above a list. Typing filters the list by a
 * case-insensitive name match, and tapping a row dismisses the dialog and passes that company to
 * the listener. showExpressDialog drives the request, showList builds the views and the filter,
 * and fill rewrites the adapter's numbered labels from whichever list is current. The full list
 * and the filtered list are kept apart, so each filter pass starts again from all companies.
 */
package com.pelsatra.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pelsatra.RequestManager;
import com.pelsatra.app.data.response.ExpressCompanyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the express company for a shipment: the companies that serve the route to
 * the given warehouse are loaded from the server and listed under a search field that narrows the
 * list by name. Picking one closes the dialog and hands the company to the listener.
 */
public class ExpressSearchDialog {

    public interface OnExpressCompanyListener {
        void onSelectItemListener(ExpressCompanyResponse.DataBean dataBean);
    }

    public static void showExpressDialog(final BaseFragment fragment, String toWarehouseId, RequestManager requestManager,
                                         final OnExpressCompanyListener listener) {
        requestManager.showExpressCompany(toWarehouseId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // The callback is generic, so the result is cast here; a result of any other type
                // would throw ClassCastException.
                ExpressCompanyResponse response = (ExpressCompanyResponse) result;
                Activity activity = fragment.getActivity();
                // The reply can arrive after the fragment has left its activity or while the
                // activity is closing; the reply is then dropped instead of opening a dialog on a
                // screen that is going away.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // A null reply or null data gives an empty list, so an empty dialog is still shown
                // rather than nothing at all.
                List<ExpressCompanyResponse.DataBean> companies = new ArrayList<>();
                if (response != null && response.getData() != null) {
                    companies.addAll(response.getData());
                }
                showList(activity, companies, listener);
            }

            @Override
            public <T> void onRequestError(T error) {
                ExpressCompanyResponse response = (ExpressCompanyResponse) error;
                Activity activity = fragment.getActivity();
                // When there is no activity or no response object, the error is shown nowhere.
                if (activity != null && response != null) {
                    Toast.makeText(activity, response.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void showList(Activity activity, final List<ExpressCompanyResponse.DataBean> companies,
                                 final OnExpressCompanyListener listener) {
        // The adapter labels and the click positions are both read from this filtered copy, while
        // companies stays the full, unchanged list.
        final List<ExpressCompanyResponse.DataBean> shown = new ArrayList<>(companies);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        fill(adapter, shown);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(activity);
        search.setSingleLine(true);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        layout.addView(search);
        layout.addView(listView);

        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both the key and each name are upper-cased, so matching ignores case; an empty
                // key is contained in every name and restores the full list.
                String key = s.toString().trim().toUpperCase();
                shown.clear();
                for (ExpressCompanyResponse.DataBean company : companies) {
                    // A company with a null name is treated as an empty name, so it matches only
                    // an empty key.
                    String name = company.getName() == null ? "" : company.getName().toUpperCase();
                    if (name.contains(key)) {
                        shown.add(company);
                    }
                }
                fill(adapter, shown);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The position indexes shown, which fill keeps row-for-row with the adapter, so
                // after filtering a tap still maps to the company it displays.
                listener.onSelectItemListener(shown.get(position));
            }
        });
        dialog.show();
    }

    private static void fill(ArrayAdapter<String> adapter, List<ExpressCompanyResponse.DataBean> companies) {
        adapter.clear();
        for (int i = 0; i < companies.size(); i++) {
            // Rows are numbered from 1 in their current order, so the second match is labelled
            // "2." followed by its name; the numbers are worked out again on each filter and are
            // positions, not ids.
            adapter.add((i + 1) + "." + companies.get(i).getName());
        }
        adapter.notifyDataSetChanged();
    }
}
