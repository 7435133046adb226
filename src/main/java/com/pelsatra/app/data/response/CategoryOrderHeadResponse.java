/*
 * Holds the header of a single order directly on the response object, with no nested list. It
 * carries the order's id and code, its counts in totalQty and exceptionQty, and its classify and
 * position settings as strings. Getters return the stored values unchanged.
 */
package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.searchCategoryOrder, queryCurrentOrderInfo (api/category/order/search,
 * api/category/order/current), parsed by MyJsonParser; field names are the JSON keys.
 */
public class CategoryOrderHeadResponse extends BaseResponse {
    private String code;
    /**
     * Counts are ints, so a missing key reads as 0, the same as a reply reporting zero; nothing
     * here relates exceptionQty to totalQty.
     */
    private int totalQty;
    private int exceptionQty;
    /**
     * classifyTypeName and classifyType are stored separately, and nothing here keeps the name in
     * step with the type value.
     */
    private String classifyTypeName;
    private String classifyType;
    private String positionScheme;
    private String id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public int getExceptionQty() {
        return exceptionQty;
    }

    public void setExceptionQty(int exceptionQty) {
        this.exceptionQty = exceptionQty;
    }

    public String getClassifyTypeName() {
        return classifyTypeName;
    }

    public void setClassifyTypeName(String classifyTypeName) {
        this.classifyTypeName = classifyTypeName;
    }

    public String getClassifyType() {
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getPositionScheme() {
        return positionScheme;
    }

    public void setPositionScheme(String positionScheme) {
        this.positionScheme = positionScheme;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
