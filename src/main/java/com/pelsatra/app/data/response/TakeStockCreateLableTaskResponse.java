package com.pelsatra.app.data.response;

public class TakeStockCreateLableTaskResponse extends BaseResponse {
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
