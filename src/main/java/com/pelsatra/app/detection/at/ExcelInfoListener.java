/*
 * Callback that passes a boolean state and a list of ExcelEntity objects to its implementer.
 */
package com.pelsatra.app.detection.at;

import java.util.List;

public interface ExcelInfoListener {
    void backExcelInfo(boolean state, List<ExcelEntity> entityList);
}
