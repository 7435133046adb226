/*
 * Builds request objects for the defective-goods screens. The first method makes a new load
 * request, copying the order id, tag and barcode from a save request and the two warehouse ids
 * from the current user. The second fills an existing transfer request in place from a list of
 * tagged orders and returns that same object.
 */
package com.pelsatra.app.defective;

import com.pelsatra.app.Config;
import com.pelsatra.app.data.request.DefectiveCorrectLoadResquest;
import com.pelsatra.app.data.request.DefectiveCorrectSaveResquest;
import com.pelsatra.app.data.request.DefectiveTransferLoadRequest;
import com.pelsatra.app.data.response.DefectiveTagValuesResponse;

import java.util.ArrayList;
import java.util.List;

public class DefectiveHepler {
    /*
    * request 加载单据数据
    * 请求信息框架*/
    public static DefectiveCorrectLoadResquest defectiveCorrectLoadResquest(DefectiveCorrectSaveResquest defectiveCorrectSaveResquestResponse) {
        DefectiveCorrectLoadResquest defectiveCorrectLoadResquest=new DefectiveCorrectLoadResquest();
        // The order id is copied only when it is neither null nor empty; otherwise the load
        // request keeps whatever default its class gives.
        if (defectiveCorrectSaveResquestResponse.getDefectiveOrderId()!=null && !"".equals(defectiveCorrectSaveResquestResponse.getDefectiveOrderId())){
            defectiveCorrectLoadResquest.setDefectiveRecordOrderId(defectiveCorrectSaveResquestResponse.getDefectiveOrderId());
        }
        // The EPC becomes the tag value and the barcode id becomes the SKU id; neither is checked
        // for null.
        defectiveCorrectLoadResquest.setTagValue(defectiveCorrectSaveResquestResponse.getEpc());
        defectiveCorrectLoadResquest.setSkuId(defectiveCorrectSaveResquestResponse.getBarcodeId());
        defectiveCorrectLoadResquest.setWarehouseId(Config.getCurrentUser().getWarehouseId());
        defectiveCorrectLoadResquest.setToWarehouseId(Config.getCurrentUser().getDefectiveInWarehouseId());
        // Starts with a new empty list of save requests, so the returned request never carries
        // entries from the input.
        defectiveCorrectLoadResquest.setSaveRequests(new ArrayList<>());
        return defectiveCorrectLoadResquest;
    }
    //封装次品调拨请求数据
    public static DefectiveTransferLoadRequest defectiveTransferLoad(DefectiveTransferLoadRequest defectiveTransferLoadRequest,List<DefectiveTagValuesResponse.OrdersBean> orders) {
        // Source and destination follow the same pairing as the correct-load request: the user's
        // warehouse to the user's defective-in warehouse.
        defectiveTransferLoadRequest.setFromWarehouseId(Config.getCurrentUser().getWarehouseId());
        defectiveTransferLoadRequest.setToWarehouseId(Config.getCurrentUser().getDefectiveInWarehouseId());
        // Empties the old list object, so any other holder of that list also sees it emptied,
        // before the field is replaced below.
        if (defectiveTransferLoadRequest.getSkuTagsBiz()!=null && defectiveTransferLoadRequest.getSkuTagsBiz().size()>0){
            defectiveTransferLoadRequest.getSkuTagsBiz().clear();
        }
        List<DefectiveTransferLoadRequest.SkuTagsBiz> skuTagsBizs=new ArrayList<>();
        // Each order becomes one SkuTagsBiz, and each of its problem lines becomes one
        // part/problem-type line. A null orders or a null getProblemLines throws. An empty
        // orders yields an empty tag list.
        for (DefectiveTagValuesResponse.OrdersBean order:orders) {
            DefectiveTransferLoadRequest.SkuTagsBiz skuTagsBiz=new DefectiveTransferLoadRequest.SkuTagsBiz();
            skuTagsBiz.setDefectiveRecordOrderId(order.getId());
            skuTagsBiz.setTagValue(order.getTagValue());
            List<DefectiveTransferLoadRequest.SkuTagsBiz.LinesBiz> list=new ArrayList<>();
            for (DefectiveTagValuesResponse.OrdersBean.ProblemLinesBean problemLinesBean:order.getProblemLines()) {
               DefectiveTransferLoadRequest.SkuTagsBiz.LinesBiz linesBiz=new DefectiveTransferLoadRequest.SkuTagsBiz.LinesBiz();
                linesBiz.setPartId(problemLinesBean.getPartId());
                linesBiz.setProblemTypeId(problemLinesBean.getProblemTypeId());
                list.add(linesBiz);
            }
            skuTagsBiz.setLinesBiz(list);
            skuTagsBizs.add(skuTagsBiz);
        }
        defectiveTransferLoadRequest.setSkuTagsBiz(skuTagsBizs);

        return defectiveTransferLoadRequest;
    }

}
