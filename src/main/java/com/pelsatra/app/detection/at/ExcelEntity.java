package com.pelsatra.app.detection.at;

/**
 * One row handed to ExcelInfoListener.backExcelInfo; no caller reads its contents.
 */
public class ExcelEntity {
}
