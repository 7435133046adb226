package com.pelsatra.printer.blue.template.gxg;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatra.app.Config;
import com.pelsatra.persistence.entity.InCase;
import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.TsOrder;
import com.pelsatra.printer.blue.template.Template;

/**
 * The box labels of the GXG print dialog (GXG*PrinterDefaultItem), one 72 x 100 mm label each:
 * 0 an inbound box (InCase), 1 an outbound box (OutCase), 2 a stock-taking order (TsOrder). The
 * label lists the box or order, its quantities and the warehouse of the user, and carries the box
 * or order code as its barcode.
 */
public class GXGPrinterTemplate {

    private Activity activity;

    public GXGPrinterTemplate(Activity activity) {
        this.activity = activity;
    }

    /**
     * targetObj must be of the type the templateType names, or the cast throws; any other
     * templateType prints nothing.
     */
    public <T> void PrintDataXml(T targetObj, int templateType) {
        // The label is built in code and never attached to a window, so Template lays it out
        // itself before drawing.
        LinearLayout label = new LinearLayout(activity);
        label.setOrientation(LinearLayout.VERTICAL);
        String code;
        switch (templateType) {
            case 0: {
                InCase inCase = (InCase) targetObj;
                // The box name is both the first line and the barcode value.
                code = inCase.getCaseName();
                addLine(label, "入库箱号: " + inCase.getCaseName());
                addLine(label, "数量: " + inCase.getQty() + "  已收: " + inCase.getOperQty());
                break;
            }
            case 1: {
                OutCase outCase = (OutCase) targetObj;
                code = outCase.getCaseName();
                addLine(label, "出库箱号: " + outCase.getCaseName());
                addLine(label, "数量: " + outCase.getQty() + "  已发: " + outCase.getOperQty());
                // The express line appears only with a company name; a missing number prints as
                // blank.
                if (outCase.getExpressCompanyName() != null) {
                    addLine(label, "快递: " + outCase.getExpressCompanyName() + " " + (outCase.getExpressNumber() == null ? "" : outCase.getExpressNumber()));
                }
                break;
            }
            case 2: {
                TsOrder tsOrder = (TsOrder) targetObj;
                code = tsOrder.getOrderName();
                addLine(label, "盘点单: " + tsOrder.getOrderName());
                addLine(label, "任务: " + tsOrder.getTaskName());
                addLine(label, "数量: " + tsOrder.getQty() + "  已盘: " + tsOrder.getOperQty());
                break;
            }
            default:
                // An unknown type leaves code unset, so the method returns before anything is laid
                // out or printed.
                return;
        }
        // Without a logged-in user, the warehouse line is left off.
        if (Config.getCurrentUser() != null) {
            addLine(label, "仓库: " + Config.getCurrentUser().getWarehouseName());
        }
        Template template = new Template(activity);
        // Layout must come first: the label draws at its measured size, at most 576 px wide.
        template.getViewXml(label);
        // 72 mm is the same width limit getViewXml used. Content taller than 100 mm (800 px) is
        // cut off.
        template.printerTemplate(label, 72, 100, code);
    }

    private void addLine(LinearLayout label, String text) {
        TextView line = new TextView(activity);
        line.setText(text);
        label.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
