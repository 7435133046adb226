/*
 * Reads EPC values from a fixed spreadsheet on external storage into a list of distinct strings,
 * keeping the order in which they first appear.
 */
package com.pelsatra.app.takestock.excel;

import android.extend.util.ExcelUtil;
import android.extend.util.excel.ExcelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Excel 数据导入
 */
public class ExpportDataBeExcel {

    /**
     * 导入点数 EPC: 读取 <sd>/Leader/count/countTable.xlsx, 每行第一格为一个 EPC(空格跳过)。
     * 没有文件或没有数据时返回空列表。
     */
    public static List<String> ImportExcelCountData() {
        List<String> epcList = new ArrayList<>();
        // Without a storage path, no file is read and an empty list is returned.
        if (ExcelUtils.getSDPath() == null) {
            return epcList;
        }
        String excelPath = new File(ExcelUtils.getSDPath() + "/Leader").toString() + "/count/countTable.xlsx";
        List<List<Object>> listSource = ExcelUtil.read(excelPath);
        // A null read result also yields an empty list.
        if (listSource == null) {
            return epcList;
        }
        for (List<Object> row : listSource) {
            if (row != null && !row.isEmpty() && row.get(0) != null) {
                String epc = row.get(0).toString().trim();
                // Values are trimmed first, so " A1 " and "A1" count as one entry, and the first
                // occurrence keeps its place.
                if (!epc.isEmpty() && !epcList.contains(epc)) {
                    epcList.add(epc);
                }
            }
        }
        return epcList;
    }
}
