/*
 * Shows a searchable list of category orders and opens one when it is tapped. onCreateView binds
 * the views, then initData puts an adapter over mList and sets the item click handler, and init
 * runs the first query and wires the keyboard search. Each query, from the keyboard or the button,
 * replaces the contents of mList in its callback and refreshes the adapter. A tap pushes a
 * StoringCategoryOrderFrg built with this fragment and the tapped order's code.
 */
package com.pelsatra.app.storing.category;

import android.annotation.SuppressLint;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.CategoryOrderResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StoringCategoryFrg extends BaseFragment {


    @BindView(R.id.sowing_category_storing_list)
    ListView sowingCategoryStoringList;
    @BindView(R.id.category_storing_ed)
    EditText categoryStoringEd;
    private List<CategoryOrderResponse.DataBean> mList = new ArrayList<>();
    private StoringCategoryAdapter adapter;
    /**
     * This holds the fragment so the anonymous item listener can pass it on, because inside that
     * listener this would mean the listener.
     */
    private StoringCategoryFrg instance;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_storing_layout, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        // initData has to run before init, because the query that init starts calls
        // adapter.notifyDataSetChanged when results arrive.
        initData();
        init();
        return view;
    }

    private void init() {
        // The first load sends an empty filter, whereas both search paths skip empty input.
        queryCategoryOrder("");

        categoryStoringEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key reaches this method twice: once on the down event, with
                // IME_ACTION_UNSPECIFIED, which runs the query, and once on ACTION_UP. The up
                // event is consumed here so it does not query a second time.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND)) {
                    // Input is trimmed and upper-cased, so " ab1 " becomes "AB1". Whitespace-only
                    // input sends no query, but the action is still consumed.
                    if (!categoryStoringEd.getText().toString().toUpperCase().trim().equals("")) {

                        queryCategoryOrder(categoryStoringEd.getText().toString().toUpperCase().trim());
                    }
                    return true;
                }

                // Other editor actions, such as IME_ACTION_DONE, fall through to the default
                // handling.
                return false;
            }
        });
    }

    private void queryCategoryOrder(String s) {
        // Both callbacks below close this dialog, so it is dismissed whether the request succeeds
        // or fails.
        startProgressDialog(getString(R.string.default_load_query));
        BaseAppActivity.requestManager.queryCategoryOrder(s, new RequestManager.RequestCallback() {

            @Override
            public <T> void onRequestResult(T result) {
                CategoryOrderResponse response = (CategoryOrderResponse) result;
                if (response != null && response.getData().size() > 0) {
                    // The list is cleared and refilled instead of replaced, because the adapter
                    // holds this same list object. On a null or empty result, the old rows stay
                    // and only a toast is shown.
                    mList.clear();
                    mList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("无分拣单据");
                }
                stopProgressDialog(null);
            }

            @Override
            public <T> void onRequestError(T error) {
                CategoryOrderResponse response = (CategoryOrderResponse) error;
                alertDialogError(response.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void initData() {
        adapter = new StoringCategoryAdapter(getActivity(), mList);
        sowingCategoryStoringList.setAdapter(adapter);
        sowingCategoryStoringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList, the same list the adapter displays, so it selects the
                // row that was tapped.
                CategoryOrderResponse.DataBean dataBean = mList.get(position);
                add(getActivity(), new StoringCategoryOrderFrg(instance, dataBean.getCode()), true);
            }
        });
    }


    @OnClick({R.id.sowing_category_storing_back, R.id.sowing_category_storing_carete, R.id.category_storing_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sowing_category_storing_back:
                getActivity().onBackPressed();
                break;
            case R.id.category_storing_btn:
                // The button follows the same rule as the keyboard search: trimmed, upper-cased,
                // and skipped when empty.
                if (!categoryStoringEd.getText().toString().toUpperCase().trim().equals("")) {
                    queryCategoryOrder(categoryStoringEd.getText().toString().toUpperCase().trim());
                }
                break;
        }
    }
}
