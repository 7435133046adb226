/*
 * Shows a paged list of count sheets fetched from the server and lets the user create, open, audit
 * or delete them. onCreateView binds the views, then initView wires the list and adapter callbacks
 * before initList loads the first page into dataBeanList, which the adapter was given at
 * construction. Each load-more calls initList again with the advanced page number. After a
 * successful audit or delete, cleanList resets the list and initList reloads it from page one.
 * Opening or creating a sheet adds a CountDetailFragment that receives this fragment as a
 * reference.
 */
package com.pelsatra.app.count;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.extend.app.BaseFragment;
import android.extend.util.PlaySoundPoolUtils;
import android.os.Bundle;
import android.recycler.textview.FontTextView;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.customize.xlist.XListView;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.data.response.BaseResponse;
import com.pelsatra.app.data.response.CountOddCreateResponse;
import com.pelsatra.app.data.response.CountResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is the XListView's listener, so a pull to load more at the bottom of the list
 * arrives as onLoadMore.
 */
@SuppressLint("ValidFragment")
public class CountFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * These three fields are package-visible so the view binder in this package can assign them,
     * and they are null again after unbind.
     */
    @BindView(R.id.count_back)
    ImageView outBoundBack;
    @BindView(R.id.out_bound_title)
    FontTextView outBoundTitle;
    @BindView(R.id.count_list_view)
    XListView countListView;

    private CountAdapter mAdapter;
    //开启进来的点数单fragment
    private CountFragment mCountFragment;

    /**
     * This list is shared with CountAdapter. The code changes it in place and then calls
     * notifyDataSetChanged, rather than giving the adapter a new list.
     */
    List<CountResponse.DataBean> dataBeanList = new ArrayList<>();

    /**
     * The next page to request, starting at 1. initList moves it forward while the server reports
     * more pages and sets it back to 1 on the last page. cleanList also resets it.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.count_layout, container, false);

        // Binding must come before initView, which uses countListView.
        ButterKnife.bind(this, view);
        // Kept so the anonymous listeners below can pass this fragment to CountDetailFragment.
        mCountFragment = this;
        initView();
        initList();
        return view;
    }

    private void initView() {
        countListView.setXListViewListener(this);
        // Only load-more is enabled, because onRefresh does nothing.
        countListView.setPullRefreshEnable(false);
        countListView.setPullLoadEnable(true);
        mAdapter = new CountAdapter(getActivity(), dataBeanList);
        countListView.setAdapter(mAdapter);
        countListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The clicked position is reduced by one before indexing dataBeanList, so position 1
            // opens index 0.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点数单详情fragment
                add(getActivity(), new CountDetailFragment(dataBeanList.get(position - 1), mCountFragment), true);
            }
        });
        // The adapter calls audit or delete with a row's data bean. Both paths ask for
        // confirmation before calling the server.
        mAdapter.setAuditDelListener(new CountAdapter.AuditDelListener() {
            @Override
            public void audit(CountResponse.DataBean dataBean) {
                //审核
                auditCountOdd(dataBean);
            }

            @Override
            public void delete(CountResponse.DataBean dataBean) {
                //删除
                deleteCountOdd(dataBean);
            }
        });
    }

    /**
     * 删除点数单
     *
     * @param dataBean
     */
    private void deleteCountOdd(final CountResponse.DataBean dataBean) {
        // The loading indicator is shown before the confirm dialog and is hidden when the dialog
        // is cancelled or when a result or error arrives.
        showLoadingIndicator();
        Config.showDiaLog(getContext(), "确定删除" + dataBean.getCode() + "单的数据?", "确定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                // The server call uses the id as given, while the local deletions below use it
                // upper-cased.
                BaseAppActivity.requestManager.deleteCountOdd(dataBean.getId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        hideLoadingIndicator();
                        BaseResponse baseResponse = (BaseResponse) response;
                        // getSuccess returns a string. Any value containing TRUE in any letter
                        // case, such as "true", counts as success.
                        if (baseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                            showToast("删除成功");
                            //从数据库中删除，同时删除该点数单下的条码数据
                            BaseAppActivity.countBusiness.deleteCountListById(dataBean.getId().toUpperCase());
                            BaseAppActivity.countDetailBarcodeBusiness.deleteCountDetailBarcodeListByCountId(dataBean.getId().toUpperCase());
                            // cleanList must run before initList because it resets page to 1 and
                            // empties the list. The reload then starts from the first page instead
                            // of appending after the old rows.
                            cleanList();
                            initList();
                            PlaySoundPoolUtils.play(1);
                        } else {
                            showToast("删除失败");
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        // The error response is also read as a BaseResponse, and its message is
                        // shown in an error dialog.
                        alertDialogError(baseResponse.getMessage());
                        hideLoadingIndicator();
                    }
                });
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Reached through the binder's debouncing listeners for both ids.
     */
    @OnClick({R.id.create_bt, R.id.count_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_bt:
                createCountOdd();
                break;
            case R.id.count_back:
                onBack();
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging to the first page, empties the shared list and turns load-more back on, which
     * initList turns off after the last page. It does not fetch anything, so callers follow it
     * with initList.
     */
    public void cleanList() {
        page = 1;
        dataBeanList.clear();
        mAdapter.notifyDataSetChanged();
        countListView.setPullLoadEnable(true);
    }

    /**
     * 得到列表
     */
    public void initList() {
        // The indicator is hidden in both the result and the error callback.
        showLoadingIndicator();
        BaseAppActivity.requestManager.getCountOddList(page, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                hideLoadingIndicator();
                CountResponse countResponse = (CountResponse) response;
                // A null or empty page leaves the list, the page number and the load-more state
                // unchanged.
                if (countResponse.getData() != null && countResponse.getData().size() > 0) {
                    for (CountResponse.DataBean dataBean : countResponse.getData()) {
                        // Only sheets whose status matches FINISHED are filtered by age. Every
                        // other status is always added.
                        if (BaseAppActivity.isStrCompare(dataBean.getStatus(), "FINISHED")) {   //已完成
                            Date nowDate = new Date();
                            // The created text is parsed with this pattern, which includes
                            // milliseconds.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            Date date = null;
                            try {
                                date = simpleDateFormat.parse(dataBean.getCreated());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // 604800000 ms is 7 × 24 × 3600 × 1000. A finished sheet created 8
                            // days ago is dropped, while one created 6 days ago is listed.
                            if (nowDate.getTime() - date.getTime() < 604800000L) { //完成单数据存在超过一个星期时间，就不在获取
                                dataBeanList.add(dataBean);
                            }
                        } else {
                            dataBeanList.add(dataBean);
                        }
                    }
                    // The adapter is notified once, after the whole page has been appended.
                    mAdapter.notifyDataSetChanged();
                    // When more pages exist, page moves on (1 becomes 2) so the next onLoadMore
                    // fetches the following page. On the last page it returns to 1 and load-more
                    // stays off until cleanList turns it on.
                    if (countResponse.isHasNext()) {
                        page = page + 1;
                        countListView.setPullLoadEnable(true);
                    } else {
                        page = 1;
                        countListView.setPullLoadEnable(false);
                    }
                    countListView.stopLoadMore();
                }
            }

            @Override
            public <T> void onRequestError(T response) {
                BaseResponse baseResponse = (BaseResponse) response;
                alertDialogError(baseResponse.getMessage());
                hideLoadingIndicator();
            }
        });
    }

    /**
     * 审核点数单
     *
     * @param dataBean
     */
    private void auditCountOdd(final CountResponse.DataBean dataBean) {
        // This check reads only the local store. If any row for this sheet still has upload flag
        // 0, no dialog opens and no server call is made.
        if (BaseAppActivity.countBusiness.findCountListByIdAndIsUpload(dataBean.getId().toUpperCase(), 0).size() > 0) { //存在数据没有上传，就提示点数单中还有数据未上传
            showDialog("还有数据未上传");
            return;
        }
        Config.showDiaLog(getContext(), "确定审核" + dataBean.getCode() + "单的数据?", "确定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                // Unlike delete, the indicator appears only after the user confirms, so the cancel
                // path has nothing to hide.
                showLoadingIndicator();
                BaseAppActivity.requestManager.auditCountOdd(dataBean.getId(), new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        hideLoadingIndicator();
                        BaseResponse baseResponse = (BaseResponse) response;
                        if (baseResponse.getSuccess().toUpperCase().contains("TRUE")) {
                            showToast("审核成功");
                            // The reload starts at page one. The local status updates that follow
                            // do not feed initList, which builds the list only from the server
                            // response.
                            cleanList();
                            initList();
                            //审核成功后更新本地数据的状态
                            BaseAppActivity.countBusiness.updateCountListByOrderIdIsStatus(dataBean.getId().toUpperCase());
                            BaseAppActivity.countDetailBarcodeBusiness.updateCountDetailBarcodeListIsStatus(dataBean.getId().toUpperCase());
                            PlaySoundPoolUtils.play(1);
                        } else {
                            showToast("审核失败");
                            PlaySoundPoolUtils.playErrorSound();
                        }
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        alertDialogError(baseResponse.getMessage());
                        hideLoadingIndicator();
                        // The audit error path also plays the error sound, which the delete and
                        // create error paths do not.
                        PlaySoundPoolUtils.playErrorSound();
                    }
                });
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 创建点数单
     */
    private void createCountOdd() {
        // Nothing is created until the user confirms. Cancelling only closes the dialog.
        Config.showDiaLog(getContext(), "确定创建点数单?", "确定", "取消", new Config.DiaLogCallback() {
            @Override
            public void onDiaLogAffirm(AlertDialog dialog) {
                dialog.dismiss();
                //创建点数单
                showLoadingIndicator();
                BaseAppActivity.requestManager.countOddCreate(new RequestManager.RequestCallback() {
                    @Override
                    public <T> void onRequestResult(T response) {
                        // The whole create response goes to the new CountDetailFragment. The list
                        // here is not reloaded.
                        hideLoadingIndicator();
                        CountOddCreateResponse countOddCreateResponse = (CountOddCreateResponse) response;
                        //点数FRAGMENT
                        add(getActivity(), new CountDetailFragment(countOddCreateResponse, mCountFragment), true);
                    }

                    @Override
                    public <T> void onRequestError(T response) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        alertDialogError(baseResponse.getMessage());
                        hideLoadingIndicator();
                    }
                });
            }

            @Override
            public void onDiaLogCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Pull-to-refresh is disabled in initView, so this stays empty.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Each pull at the bottom fetches the page held in page and appends its rows to dataBeanList.
     */
    @Override
    public void onLoadMore() {
        initList();
    }

    /**
     * 回退
     */
    private void onBack() {
        // Goes through the activity's back handling, so the on-screen back view and the hardware
        // back key act the same.
        getActivity().onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a key is handled, where the repeat count is 0. Enter is consumed
        // with no action, and back runs onBack. Both return true, while other keys and repeats go
        // to the base fragment.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
