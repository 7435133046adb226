/*
 * Loads a box's expected contents with two chained requests and hands the result to a DataRequest
 * supplied by the caller. getOutBoundOrderList looks the box up by code. Only when the response
 * has an id and an order id does searchOrderDetails fetch the box's case lines by that id.
 * saveInBoundOrderData and saveInBoundOrderOtherData then group the lines into one row per
 * barcode, each holding its tag values as unmatched EpcData. Dialogs, alerts and strings all go
 * through the BaseFragment given to the constructor. Each failure path alerts and closes the
 * dialog without calling the DataRequest, so the caller is called back only on success.
 */
package com.pelsatra.app.detection.box;

import android.app.Activity;
import android.extend.app.BaseFragment;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.RequestManager;
import com.pelsatra.app.R;
import com.pelsatra.app.data.request.DetectionBoxByGXGRequest;
import com.pelsatra.app.data.response.BoxByCodeResponse;
import com.pelsatra.app.data.response.OutBoundLabelCaseLineResponse;

import java.util.ArrayList;
import java.util.List;

public class DetectionBoxByGXGHelper {
    private DetectionBoxByGXGRequest  detectionBoxByGXGRequest;
    private String boxCode;
    /**
     * Replaced with a new list in saveInBoundOrderData, so each result carries a list of its own.
     */
    private List<DetectionBoxByGXGRequest.DetectionBoxByGXGData> detectionBoxByGXGDatas=new ArrayList<>();
    BaseFragment baseFragment;
    DataRequest dataRequest;
    /**
     * Sum of getQty over the case lines, reported as boxNum. It starts at 0 in each helper, and
     * searchBoxCode creates a new helper for every search.
     */
    int allQty=0;

    public DetectionBoxByGXGHelper(BaseFragment baseFragment, DataRequest dataRequest){
        this.baseFragment=baseFragment;
        this.dataRequest=dataRequest;
    }


    public void getOutBoundOrderList(String  code ) {
        // Each callback of both requests closes this dialog on all of its paths.
        startProgressDialog(getString(R.string.default_load_searching));
        //根据箱码获取箱
        BaseAppActivity.requestManager.GetByCode(code, new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                stopProgressDialog(null);
                BoxByCodeResponse boxByCodeResponse = (BoxByCodeResponse) response;

                // Both the box id and its order id must be present; the id is the key for the
                // detail request.
                if (boxByCodeResponse != null && boxByCodeResponse.getId() != null && boxByCodeResponse.getOrderId() != null) {

                    //获取明细
                    searchOrderDetails(boxByCodeResponse);
                } else {
                    //该箱不存在
                    alertDialogError(getString(R.string.detection_box_error_1));
                    stopProgressDialog(null);
                }
            }

            @Override
            public <T> void onRequestError(T error) {
                BoxByCodeResponse boxByCodeResponse = (BoxByCodeResponse) error;
                //请求出错
                alertDialogError(boxByCodeResponse.getError());
                stopProgressDialog(null);
            }
        });
    }

    private void searchOrderDetails(BoxByCodeResponse dataBean) {
        BaseAppActivity.requestManager.checkCaseByLine(dataBean.getId(), new RequestManager.RequestCallback() {
            @Override
            public <T> void onRequestResult(T response) {
                OutBoundLabelCaseLineResponse caseLineResponse = (OutBoundLabelCaseLineResponse) response;
                // At least one case line is required; an empty list is reported as a box without
                // details.
                if (caseLineResponse != null && caseLineResponse.getData().size() > 0) {

                    saveInBoundOrderData(dataBean, caseLineResponse);
                } else {
                    //该箱明细数据不存在
                    stopProgressDialog(null);
                    alertDialogError(getString(R.string.take_stock_box_not_details));

                }
            }

            @Override
            public <T> void onRequestError(T error) {
                OutBoundLabelCaseLineResponse caseLineResponse = (OutBoundLabelCaseLineResponse) error;
                //请求出错
                alertDialogError(caseLineResponse.getError());
                stopProgressDialog(null);
            }
        });

    }

    /**
     * Starts a new result with type 1, which the fragment reads as found, and with an empty
     * warehouse name.
     */
    private void saveInBoundOrderData(BoxByCodeResponse boxByCodeResponse, OutBoundLabelCaseLineResponse caseLineResponse) {
        detectionBoxByGXGRequest=new DetectionBoxByGXGRequest();
        detectionBoxByGXGRequest.setType(1);
        detectionBoxByGXGRequest.setOrderCode(boxByCodeResponse.getOrderCode().trim());
        detectionBoxByGXGRequest.setWarehouseName("");
        detectionBoxByGXGDatas = new ArrayList<>();

        //解析明细数据
        saveInBoundOrderOtherData(caseLineResponse, boxByCodeResponse);
    }


    private void saveInBoundOrderOtherData(OutBoundLabelCaseLineResponse caseLineResponse, BoxByCodeResponse boxByCodeResponse) {
        // Groups lines by barcode with a linear search over the rows built so far. A known barcode
        // gets one more EpcData and its qty goes up by one; a new barcode gets a new row with qty
        // 1. Example: lines (b1,t1), (b2,t2), (b1,t3) give row b1 with t1 and t3 at qty 2, and row
        // b2 with t2 at qty 1.
        for (OutBoundLabelCaseLineResponse.DataBean outBoundLabelCaseLineResponse : caseLineResponse.getData()) {
            detectionBoxByGXGRequest.setBoxCode(boxByCodeResponse.getCode());

            boolean skuFlag = false;
            for (DetectionBoxByGXGRequest.DetectionBoxByGXGData detectionBoxByGXGData : detectionBoxByGXGDatas) {
                if (BaseAppActivity.isStrCompare(detectionBoxByGXGData.getSku(), outBoundLabelCaseLineResponse.getBarcode())) {
                    DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData outBoundOrderByCodeSkuEpcData = new DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData();
                    outBoundOrderByCodeSkuEpcData.setEpc(outBoundLabelCaseLineResponse.getTagValue());
                    outBoundOrderByCodeSkuEpcData.setType(0);
                    detectionBoxByGXGData.getEpcList().add(outBoundOrderByCodeSkuEpcData);
                    detectionBoxByGXGData.setQty(detectionBoxByGXGData.getQty() + 1 );
                    skuFlag = true;
                    break;
                }
            }

            if (!skuFlag) {
                DetectionBoxByGXGRequest.DetectionBoxByGXGData detectionBoxByGXGDataSKU = new DetectionBoxByGXGRequest.DetectionBoxByGXGData();
                detectionBoxByGXGDataSKU.setSku(outBoundLabelCaseLineResponse.getBarcode());
                detectionBoxByGXGDataSKU.setQty(1);
                detectionBoxByGXGDataSKU.setOperQty(0);
                DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData outBoundOrderByCodeSkuEpcData = new DetectionBoxByGXGRequest.DetectionBoxByGXGData.EpcData();
                outBoundOrderByCodeSkuEpcData.setEpc(outBoundLabelCaseLineResponse.getTagValue());
                outBoundOrderByCodeSkuEpcData.setType(0);
                detectionBoxByGXGDataSKU.getEpcList().add(outBoundOrderByCodeSkuEpcData);
                detectionBoxByGXGDatas.add(detectionBoxByGXGDataSKU);
            }
           // boxNum adds each line's own qty, while a row's qty counts lines, so the two totals
           // agree only when every line has qty 1.
           allQty+=outBoundLabelCaseLineResponse.getQty();
        }

        stopProgressDialog(null);
        detectionBoxByGXGRequest.setBoxNum(allQty);
        detectionBoxByGXGRequest.setData(detectionBoxByGXGDatas);
        // Hands over the finished result; the fragment casts it back to DetectionBoxByGXGRequest.
        dataRequest.request(detectionBoxByGXGRequest);
    }


    /**
     * These wrappers forward to the BaseFragment passed to the constructor, so dialogs and strings
     * belong to that fragment.
     */
    private void startProgressDialog(String message) {
        baseFragment.startProgressDialog(message);
    }

    private void stopProgressDialog(String message) {
        baseFragment.stopProgressDialog(message);
    }

    private void alertDialogError(String message) {
        baseFragment.alertDialogError(message);

    }

    private String getString(int resId) {
        return baseFragment.getString(resId);
    }
    private Activity getActivity() {
        return baseFragment.getActivity();
    }

    private void showToast(String message) {
        baseFragment.showToast(message);
    }



    /**
     * Callback for a successful load; the generic parameter leaves it to the receiver to cast the
     * result.
     */
    public interface DataRequest {
        <T> void request(T response);
    }
}
