/*
 * Shows one stock-count order: its code, a barcode count kept as the description, the order's RFID
 * count records loaded from local storage, and the combined total. onCreateView reads back the
 * arguments that the constructors saved, then initData binds the views, sets up the barcode-count
 * input and calls getCountList, which refills the shared list and recomputes the RFID sum and the
 * total. Entering a number saves it through saveRemark, which on success updates the shown count,
 * the total and the arguments. Upload sends the EPCs of unsent local records in batches of at most
 * 1000 through uploadCount, and back returns and makes CountFragment reload its list.
 */
package com.pelsatra.app.count;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.textview.FontTextView;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CountDetailBarcode;
import com.pelsatra.app.data.response.CountDetailResponse;
import com.pelsatra.app.data.response.CountOddCreateResponse;
import com.pelsatra.app.data.response.CountResponse;
import com.pelsatra.persistence.entity.Count;

import java.util.ArrayList;
import java.util.List;

/**
 * Constructors take arguments, so the lint check for that is suppressed here; they also keep the
 * order's title, id, barcode count and dataBean in the arguments, so a fragment the system
 * recreates through the no-argument constructor shows the same order.
 */
@SuppressLint("ValidFragment")
public class CountDetailFragment extends BaseFragment {


    @BindView(R.id.count_detail_back)
    ImageView countDetailBack;
    @BindView(R.id.count_detail_title)
    FontTextView countDetailTitle;
    @BindView(R.id.count_detail_upload)
    TextView countDetailUpload;
    @BindView(R.id.count_detail_barcode_num)
    TextView countDetailBarcodeNum;
    @BindView(R.id.count_detail_rfid_num)
    TextView countDetailRfidNum;
    @BindView(R.id.count_detail_count_sum)
    TextView countDetailCountSum;
    @BindView(R.id.count_detail_rfid)
    TextView countDetailRfid;
    @BindView(R.id.count_detail_ls)
    ListView countDetailLs;
    @BindView(R.id.count_detail_check_bt)
    Button countDetailCheckBt;
    @BindView(R.id.count_detail_et)
    EditText countDetailEt;
    @BindView(R.id.count_detail_barcode_et_ll)
    LinearLayout countDetailBarcodeEtLl;

    /**
     * Built over countDetailBarcodeList itself, so the list is changed in place (clear, addAll)
     * and followed by notifyDataSetChanged instead of being replaced.
     */
    CountDetailAdapter countDetailAdapter;

    String title = "";
    String countOddId = "";
    /**
     * Set only by the argument constructors, so it is null after the no-argument constructor;
     * onBack checks it before asking for a reload.
     */
    private CountFragment mCountFragment;
    /**
     * Set to this in onCreateView and passed to CountRFIDFragment when the RFID entry is clicked.
     */
    private CountDetailFragment mCountDetailFragment;
    List<CountDetailBarcode> countDetailBarcodeList = new ArrayList<>();
    /**
     * Sum of getNum over the list, rebuilt from zero in getCountList and added to the barcode
     * count to form the total in getCountList and in saveRemark.
     */
    int rifdNum = 0;
    CountResponse.DataBean dataBean;
    /**
     * Barcode count as text; it starts at "0" and is replaced by the entered value after
     * saveRemark succeeds.
     */
    String description ="0";

    public CountDetailFragment() {
    }

    /**
     * For a newly created order there is no dataBean, so initData's FINISHED check is skipped, and
     * the barcode count starts at "0".
     */
    public CountDetailFragment(CountOddCreateResponse mCountOddCreateResponse, CountFragment mCountFragment) {
        this.mCountFragment = mCountFragment;
        title = mCountOddCreateResponse.getOrderCode();
        countOddId = mCountOddCreateResponse.getOrderId().toUpperCase();
        description = "0";
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("countOddId", countOddId);
        args.putString("description", description);
        setArguments(args);
    }

    /**
     * For an existing order, the barcode count comes from the order's description, and dataBean is
     * kept so initData can check its status.
     */
    public CountDetailFragment(CountResponse.DataBean dataBean, CountFragment mCountFragment) {
        this.mCountFragment = mCountFragment;
        title = dataBean.getCode();
        countOddId = dataBean.getId().toUpperCase();
        description = dataBean.getDescription();
        this.dataBean = dataBean;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("countOddId", countOddId);
        args.putString("description", description);
        args.putSerializable("dataBean", dataBean);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fields are reread from the arguments on each view creation, so a value saveRemark put
        // into the arguments is what a rebuilt view shows; for the new-order constructor dataBean
        // reads back as null.
        title = getArguments().getString("title");
        countOddId = getArguments().getString("countOddId");
        description = getArguments().getString("description");
        dataBean = (CountResponse.DataBean) getArguments().getSerializable("dataBean");
        View view = inflater.inflate(R.layout.count_detail_layout, container, false);
        ButterKnife.bind(this, view);
        initData();
        mCountDetailFragment = this;
        return view;
    }

    private void initData() {
        countDetailTitle.setText(title);
        // The description is shown only when it is not empty; otherwise the count shows "0" so
        // later parseInt calls get a number.
        countDetailBarcodeNum.setText(BaseAppActivity.isStrNotEmpty(description) ? description : "0");
        countDetailAdapter = new CountDetailAdapter(getContext(), countDetailBarcodeList);
        countDetailLs.setAdapter(countDetailAdapter);
        if (dataBean != null) {
            // A FINISHED order is read-only here: the RFID entry, the upload button and the
            // barcode input row are hidden, while the counts and list still show.
            if (dataBean.getStatus().equals("FINISHED")) {
                countDetailRfid.setVisibility(View.GONE);
                countDetailUpload.setVisibility(View.GONE);
                countDetailBarcodeEtLl.setVisibility(View.GONE);
            }
        }

        // At most six characters; with the value check below, the largest entry accepted is
        // 100000.
        InputFilter inputFilter1 = new InputFilter.LengthFilter(6);
        // Accepts only numeric input whose resulting value stays at or below 100000
        InputFilter inputFilter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Rebuilds the text the field would hold after the edit: the part before the
                    // change, the new characters, then the rest. Example: field "1200" plus a
                    // typed "5" at the end gives "12005", which parses to 12005 and is kept by
                    // returning null; "200000" would be refused.
                    String destStr = new StringBuilder().append(dest.subSequence(0, dstart))
                            .append(source.subSequence(start, end))
                            .append(dest.subSequence(dend, dest.length())).toString();
                    if (Integer.parseInt(destStr) <= 100000) {
                        return null;
                    }
                } catch (NumberFormatException nfe) {
                }
                // Reached when the result is over 100000 or does not parse as an int, such as a
                // letter; the typed text is replaced by nothing.
                return "";
            }
        };
        countDetailEt.setFilters(new InputFilter[]{inputFilter1, inputFilter2});
        countDetailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Strips one leading zero when the text begins with "00": typing 0 then 0 gives
                // "00", which becomes "0". setText runs this watcher again, but "0" no longer
                // matches, so it stops; the cursor is then put after the text.
                if (content.startsWith("00")) {
                    content = content.substring(1);
                    countDetailEt.setText(content);
                    countDetailEt.setSelection(content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        countDetailEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter on key down submits the same way as the check button and returns true, so
                // the key is consumed here.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    etOk();
                    countDetailEt.clearFocus();
                    return true;
                }
                return false;
            }
        });

        // Runs last, after the barcode count text is set, because the total it computes parses
        // that text.
        getCountList();

    }

    private void getCountOddSkuList() {
        showLoadingIndicator();
        BaseAppActivity.requestManager.countOddSkuList(countOddId, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                hideLoadingIndicator();
                CountDetailResponse countDetailResponse = (CountDetailResponse) data;
                countDetailResponse.getData().size();
            }

            @Override
            public <T> void onRequestError(T data) {
                hideLoadingIndicator();
                BaseResponse baseResponse = (BaseResponse) data;
                alertDialogError(baseResponse.getError());
            }
        });

    }

    public void getCountList() {
        showLoadingIndicator("加载中...");
        // The sum and the list are reset before reloading, so repeated calls do not add up.
        rifdNum = 0;
        countDetailBarcodeList.clear();
        // The adapter is told about the emptied list before the refill, since it reads this same
        // list object.
        countDetailAdapter.notifyDataSetChanged();
        countDetailBarcodeList.addAll(BaseAppActivity.countDetailBarcodeBusiness.findCountDetailBarcodeListById(countOddId));
        for (CountDetailBarcode countDetailBarcode : countDetailBarcodeList) {
            rifdNum += countDetailBarcode.getNum();
        }

        // Total is the RFID sum plus the shown barcode count, with empty text read as 0. Example:
        // records with num 3 and 5 give rifdNum 8, and a shown count of "12" makes the total 20.
        int countSum = rifdNum + Integer.parseInt(countDetailBarcodeNum.getText().toString().equals("") ? "0" : countDetailBarcodeNum.getText().toString());
        countDetailCountSum.setText(String.valueOf(countSum));
        countDetailRfidNum.setText(String.valueOf(rifdNum));
        countDetailAdapter.notifyDataSetChanged();
        hideLoadingIndicator();
    }

    /**
     * The four ids match the views the binder attaches listeners to; the RFID entry opens
     * CountRFIDFragment for this order.
     */
    @OnClick({R.id.count_detail_rfid, R.id.count_detail_back, R.id.count_detail_upload, R.id.count_detail_check_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.count_detail_rfid:
                CountRFIDFragment countRFIDFragment = new CountRFIDFragment(countOddId, mCountDetailFragment);
                add(getActivity(), countRFIDFragment, true);
                break;
            case R.id.count_detail_back:
                onBack();
                break;
            case R.id.count_detail_upload:
                uploadData();
                break;
            case R.id.count_detail_check_bt:
                etOk();
                break;
        }
    }

    private void etOk() {
        // Empty input returns early before parseInt is reached.
        if (!BaseAppActivity.isStrNotEmpty(countDetailEt.getText().toString())) return;
        // Values above 100000 only show a warning; 0 through 100000 are sent as the barcode count.
        if (Integer.parseInt(countDetailEt.getText().toString()) > 100000) {
            showToast("输出的条码数量大于100000");
        } else if (Integer.parseInt(countDetailEt.getText().toString()) >= 0) {
            saveRemark(countDetailEt.getText().toString());
        } else {
            showToast("输出的条码数量要大于0");
        }
    }

    private void uploadData() {
        Config.showDiaLog(getContext(), "确定上传读取数据?", "确定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog alertDialog) {

                alertDialog.dismiss();
                // Only this order's rows whose upload flag is 0 are sent, so a later upload skips
                // batches already marked as uploaded.
                List<Count> list = BaseAppActivity.countBusiness.findCountListByIdAndIsUpload(countOddId, 0);
                if (list.size() == 0) {
                    showToast("没有新数据上传");

                } else {
                    showLoadingIndicator(60 * 1000, "保存中...");
                    // Example: 2500 unsent rows go out as 1000 now, then the remaining 1500 split
                    // into 1000 and a final 500 that is passed with null remaining.
                    if (list.size() > 1000) {
                        uploadCount(list.subList(0, 1000), list.subList(1000, list.size()));
                    } else {
                        uploadCount(list, null);
                    }

                }
            }

            @Override
            public void onDiaLogCancel(AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The list argument is the batch sent now and remaining holds the rest; a null remaining marks
     * the last batch. Each request sends the current barcode count along with the EPCs.
     */
    private void uploadCount(List<Count> list, List<Count> remaining) {
        // Only the EPC of each row goes into the request.
        List<String> epcList = new ArrayList<>();
        for (Count count : list) {
            epcList.add(count.getEpc());

        }
        BaseAppActivity.requestManager.uploadCountEpc(countOddId, epcList, countDetailBarcodeNum.getText().toString(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                // Success means the success text contains TRUE in any letter case, such as "true"
                // or "True".
                if (baseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                    // The batch's rows are flagged as uploaded in memory, then written through
                    // countBusiness.execute.
                    for (Count count : list) {
                        count.setIsUpload(1);
                        count.markUpdated();
                    }

                    BaseAppActivity.countBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.countBusiness.updateCountList(list);
                        }
                    });
                    // Each successful response starts the next batch, so batches go out one at a
                    // time, in order.
                    if (remaining != null && remaining.size() > 1000) {
                        uploadCount(remaining.subList(0, 1000), remaining.subList(1000, remaining.size()));
                    } else if (remaining != null && remaining.size() <= 1000) {
                        uploadCount(remaining, null);
                    } else {

                        // Only the last batch hides the indicator that uploadData showed and
                        // reports success.
                        hideLoadingIndicator();
                        // Once the last batch succeeds, the order-level record is updated at once
                        // in one transaction.
                        BaseAppActivity.countBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.countBusiness.updateCountListByOrderId(countOddId);
                            }
                        });
                        PlaySoundPoolUtils.play(3);
                        showToast("上传成功");

                    }

                } else {
                    // A reply without TRUE stops the chain; rows of this batch and later ones keep
                    // flag 0, so the next upload sends them.
                    hideLoadingIndicator();
                    showToast("上传失败");
                    PlaySoundPoolUtils.playErrorSound();
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                // A request error also stops the chain and leaves the unsent rows with flag 0.
                BaseResponse baseResponse = (BaseResponse) data;
                alertDialogError(baseResponse.getMessage());
                hideLoadingIndicator();
                PlaySoundPoolUtils.play(2);
            }
        });
    }

    private void saveRemark(String remark) {
        showLoadingIndicator();
        BaseAppActivity.requestManager.countOddSaveRemark(countOddId, remark, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T data) {
                hideLoadingIndicator();
                BaseResponse baseResponse = (BaseResponse) data;
                if (baseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                    // The saved value is read back from the input field, not from the remark
                    // argument, so the shown total uses whatever the field holds when the response
                    // arrives; it is kept as the description, also in the arguments, which the
                    // rebuilt or recreated screen shows.
                    int countSum = rifdNum + Integer.parseInt(countDetailEt.getText().toString());
                    description = countDetailEt.getText().toString();
                    getArguments().putString("description", description);
                    countDetailBarcodeNum.setText(countDetailEt.getText().toString());
                    countDetailCountSum.setText(String.valueOf(countSum));
                } else {
                    showToast("保存条码数量错误");
                }
            }

            @Override
            public <T> void onRequestError(T data) {
                BaseResponse baseResponse = (BaseResponse) data;
                alertDialogError(baseResponse.getMessage());
                hideLoadingIndicator();
            }
        });
    }

    private void onBack() {
        // When mCountFragment is null, as after the no-argument constructor, only the back press
        // happens and no list reload.
        getActivity().onBackPressed();
        if (mCountFragment != null) {
            mCountFragment.cleanList();
            mCountFragment.initList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Enter with no repeat is consumed and does nothing; Back with no repeat goes through
        // onBack so the order list is reloaded. Repeated key events go to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
