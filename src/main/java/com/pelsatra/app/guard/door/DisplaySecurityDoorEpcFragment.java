/*
 * Shows the alarm EPCs of one security door: its IP and alarm count at the top, then alarms
 * fetched from the master at mainIp in pages of 50. onCreateView restores mainIp and dataBean from
 * the arguments and binds the views. It then calls init, which builds the list and its adapter
 * before initData sends the first request, so mAdapter exists when the reply lands. mList is
 * shared by the adapter, the row click handler and the fetch callback. Tapping a row looks up the
 * EPC's SKU and can open the tag finder, and the top button asks for a day count and sends a study
 * request.
 */
package com.pelsatra.app.guard.door;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.xlist.XListView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DisplaySecurityDoorEpcRequest;
import com.pelsatra.app.data.response.CheckSkuTagResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorEpcResponse;
import com.pelsatra.app.data.response.DisplaySecurityDoorResponse;
import com.pelsatra.app.find.FindEpcFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor keeps the master's IP and the door in the arguments, so a fragment the system
 * recreates through the empty constructor shows the door's alarms again.
 */
@SuppressLint("ValidFragment")
public class DisplaySecurityDoorEpcFragment extends BaseFragment {

    /**
     * Grows by one page per reply in initData and is emptied in init; the row click handler
     * indexes into it, so it must stay in the order the rows are shown.
     */
    private List<DisplaySecurityDoorEpcResponse.DataBean> mList = new ArrayList<>();
    private DisplaySecurityDoorEpcAdapter mAdapter;

    /**
     * Set in onCreateView and released in onDestroyView; a second unbind throws, as the binder
     * clears its target.
     */
    Unbinder unbinder;
    @BindView(R.id.display_security_door_epc_ip)
    TextView displaySecurityDoorEpcIp;
    @BindView(R.id.display_security_door_epc_alarm)
    TextView displaySecurityDoorEpcAlarm;
    @BindView(R.id.display_security_door_epc_list)
    XListView displaySecurityDoorEpcList;

    private String mainIp;

    private DisplaySecurityDoorFragment mDisplaySecurityDoorFragment;
    private DisplaySecurityDoorResponse.DataBean dataBean;

    public DisplaySecurityDoorEpcFragment() {
    }

    /**
     * The IP and the door are needed by init and initData before the view exists; dataBean must
     * not be null. The door list, a live reference, is not kept in the arguments.
     */
    public DisplaySecurityDoorEpcFragment(DisplaySecurityDoorFragment mDisplaySecurityDoorFragment,String  mainIp, DisplaySecurityDoorResponse.DataBean dataBean) {
        this.mDisplaySecurityDoorFragment = mDisplaySecurityDoorFragment;
        this.dataBean = dataBean;
        this.mainIp = mainIp;
        Bundle args = new Bundle();
        args.putString("mainIp", mainIp);
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mainIp = getArguments().getString("mainIp");
        dataBean = (DisplaySecurityDoorResponse.DataBean) getArguments().getSerializable("dataBean");
        View view = inflater.inflate(R.layout.display_security_door_epc_layout, container, false);
        // Binding must come before init, which writes to the bound views, and the views are null
        // again after onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init();
        initData();
        return view;
    }

    @OnClick({R.id.display_security_door_epc_back, R.id.display_security_door_epc_xx})
    public void onViewClicked(View view) {
         // Both ids reach this one method through the binder; the back button defers to the
         // activity's back handling, and the other opens the day count dialog.
         switch (view.getId()) {
            case R.id.display_security_door_epc_back:
                getActivity().onBackPressed();
                break;
            case R.id.display_security_door_epc_xx:
                inputStudyDays();
                break;
        }
    }

    private void init() {
        displaySecurityDoorEpcIp.setText(mainIp);
        displaySecurityDoorEpcAlarm.setText(String.valueOf(dataBean.getAlarmCount()));
        displaySecurityDoorEpcList.setPullLoadEnable(false);
        displaySecurityDoorEpcList.setPullRefreshEnable(false);

        displaySecurityDoorEpcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list header takes position 0
                DisplaySecurityDoorEpcResponse.DataBean b = mList.get(position - 1);
                checkEpc(b.getEpc());
            }
        });
        displaySecurityDoorEpcList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next older page: index goes from 1 to 2, initData
                // recomputes the offset from it, and the reply is appended to mList.
                index++;
                initData();
            }
        });
        // Coming back from the tag finder builds the view again and initData loads the alarms
        // anew, so the rows listed before are dropped first.
        mList.clear();
        // A new adapter is made each time the view is built, over the same mList.
        mAdapter = new DisplaySecurityDoorEpcAdapter(getActivity(), mList);
        displaySecurityDoorEpcList.setAdapter(mAdapter);
    }

    private void checkEpc(String epc){
        // checkSkuTag takes a list of tags, so the one EPC is wrapped in a one-element list.
        List<String> list = new ArrayList<>();
        list.add(epc);
        BaseAppActivity.requestManager.checkSkuTag(list, null, null, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the tag was looked up has no activity for the dialog.
                if (getActivity() == null) return;
                CheckSkuTagResponse checkSkuTagSucceed = (CheckSkuTagResponse) result;
                // The rest of this branch reads element 0, so it must only run when the data list
                // has entries.
                if (BaseAppActivity.isListNotEmpty(checkSkuTagSucceed.getData())) {
                    // This local dataBean hides the door field; from here to the end of the branch
                    // it is the SKU record for the tag.
                    CheckSkuTagResponse.DataBean dataBean = checkSkuTagSucceed.getData().get(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.mipmap.ic_launcher);
                    builder.setTitle(getString(R.string.prompt));
                    builder.setMessage(
                            ("epc:" + dataBean.getTagValue() + "\n") +
                                    getString(R.string.defualt_bracode_add_colon) + dataBean.getBarcode() + "\n" +
                                    ("名称:" + dataBean.getSkuName() + "\n")
                    );
                    builder.setPositiveButton(getString(R.string.confirm), null);
                    // The negative button leads to the tag finder for this EPC, the same screen
                    // the else branch opens at once when no SKU matched.
                    builder.setNegativeButton("找货", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            add(getActivity(), new FindEpcFragment(epc), true);
                        }
                    });
                    builder.show();
                } else {
                    add(getActivity(), new FindEpcFragment(epc), true);
                }
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                // The error payload is read as the same response type, and its error text is shown
                // in a dialog.
                CheckSkuTagResponse checkSkuTagFail = (CheckSkuTagResponse) error;
                alertDialogError(checkSkuTagFail.getError());
                hideLoadingIndicator();
            }
        });

    }

    private int index = 1;

    private void initData() {
        showLoadingIndicator(getString(R.string.default_load_query));
        final DisplaySecurityDoorEpcRequest request = new DisplaySecurityDoorEpcRequest();
        request.setCmd("40007");
        // The door's own IP goes in the request body, while mainIp is passed separately to the
        // request manager.
        request.setIP(this.dataBean.getIP());
        // pages of 50 are read backwards from the newest alarm
        if(this.dataBean.getAlarmCount()-index*50>=0){
            request.setOffSet(this.dataBean.getAlarmCount()-index*50);
        }else{
            request.setOffSet(0);
        }
        request.setAlarmCount(50);
        BaseAppActivity.requestManager.searchDisplaySecurityDoorEpcs(mainIp, request, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                DisplaySecurityDoorEpcResponse searchSucceed = (DisplaySecurityDoorEpcResponse) result;
                // Replies are appended, not swapped in, so earlier pages stay listed; init's clear
                // is what empties the list for a rebuilt view.
                mList.addAll(searchSucceed.getDatas());
                mAdapter.notifyDataSetChanged();
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                DisplaySecurityDoorEpcResponse searchFail = (DisplaySecurityDoorEpcResponse) error;
                alertDialogError(searchFail.getError());
                hideLoadingIndicator();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and both click listeners once the view is gone.
        unbinder.unbind();
    }

    /**
     * Sends the day count to the request manager along with mainIp; success shows a toast, while
     * an error only hides the loading indicator with no message.
     */
    private void studyEpcs(int days) {
        showLoadingIndicator(getString(R.string.display_security_door_epc_studing));
        BaseAppActivity.requestManager.studyDisplaySecurityDoorEpcs(mainIp, days, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T result) {
                // A screen left while the study ran has no context for the message.
                if (getActivity() == null) return;
                showToast(getString(R.string.display_security_door_epc_update_success));
                hideLoadingIndicator();
            }

            @Override
            public <T> void onRequestError(T error) {
                hideLoadingIndicator();
            }
        });
    }

    private void inputStudyDays() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.display_security_door_epc_xx, null);
        final EditText display_security_door_epc_xx_edit = (EditText) view.findViewById(R.id.display_security_door_epc_xx_edit);
        TextView display_security_door_epc_xx_true = (TextView) view.findViewById(R.id.display_security_door_epc_xx_true);
        TextView display_security_door_epc_xx_false = (TextView) view.findViewById(R.id.display_security_door_epc_xx_false);
        builder.setView(view);
        // Buttons come from the custom layout rather than the builder, so the dialog stays open on
        // empty input and closes only through show.dismiss.
        final AlertDialog show = builder.show();
        display_security_door_epc_xx_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String daysText = display_security_door_epc_xx_edit.getText().toString();
                // Empty text keeps the dialog open with a prompt toast instead of sending a
                // request.
                if (BaseAppActivity.isStrNotEmpty(daysText)) {
                    // Integer.parseInt throws NumberFormatException for text that is not a base-10
                    // int, such as a value above 2147483647.
                    int days = Integer.parseInt(daysText);
                    studyEpcs(days);
                    show.dismiss();
                } else {
                    showToast(getString(R.string.display_security_door_epc_input_time));
                }
            }
        });

        display_security_door_epc_xx_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending anything.
                show.dismiss();
            }
        });
    }


}
