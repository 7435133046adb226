package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.getEmployeeId (api/security/employee), parsed by MyJsonParser; field
 * names are the JSON keys: the logged-in employee's id and the position (warehouse or shop) that
 * LoginHelper.savePosition keeps.
 */
public class EmployeeResponse extends BaseResponse {
    /**
     * All four values are strings and stay null when the reply leaves a key out.
     */
    private String id;
    private String positionId;
    /**
     * The raw string from the reply; this class does not check it against any set of values.
     */
    private String positionType;
    private String businessModelCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getBusinessModelCode() {
        return businessModelCode;
    }

    public void setBusinessModelCode(String businessModelCode) {
        this.businessModelCode = businessModelCode;
    }
}
