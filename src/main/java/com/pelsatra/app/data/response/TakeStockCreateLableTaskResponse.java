package com.pelsatra.app.data.response;

/**
 * Reply of RequestManager.createLableTask (api/tagTakeStockOrder/task/create), parsed by
 * MyJsonParser; field names are the JSON keys.
 */
public class TakeStockCreateLableTaskResponse extends BaseResponse {
    /**
     * Top-level keys. taskId and taskCode are separate values, and each is null when absent.
     */
    private String taskId;
    private String taskCode;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
