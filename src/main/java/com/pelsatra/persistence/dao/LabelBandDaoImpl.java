/*
 * Lists and deletes the label_band rows of one shop, matched on shop_code, through the ModelDao
 * helpers.
 */
package com.pelsatra.persistence.dao;

import android.database.sqlite.SQLiteDatabase;
import android.extend.data.sqlite.persistence.ModelDao;

import com.pelsatra.persistence.entity.LabelBand;

import java.util.List;

public class LabelBandDaoImpl extends ModelDao<LabelBand> {

    public LabelBandDaoImpl(SQLiteDatabase database) {
        super(database);
    }

    public List<LabelBand> findAllLabelBand(String code) {
        // Bands come back with barcodes in descending order.
        return super.find("select * from label_band where shop_code = ? order by barcode desc", code);
    }

    public void deleteLabelBandByShopCode(String shopCode) {
        super.execute("delete from label_band where shop_code = ?", new Object[]{shopCode});
    }
}
