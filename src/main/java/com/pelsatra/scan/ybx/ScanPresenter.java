package com.pelsatra.scan.ybx;

import android.content.Context;
import android.extend.app.BaseFragment;

import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.scan.ScanServiceControl;
import com.pelsatra.scan.bm.BmTC20Reader;
import com.pelsatra.scan.bm.rfid.RfidListeners;
import com.pelsatra.scan.cw.CWC5Reader;
import com.pelsatra.scan.sinterface.IScanService;
import com.pelsatra.scan.sinterface.OnFinishListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a screen uses to drive the reader chosen by ScanServiceControl. Results pass through this
 * presenter to the screen's listener; in protect mode an EPC reaches the listener only the first
 * time, counting the EPCs given to initMap as already seen. The service keeps one listener, so
 * the presenter whose listener was set last receives the results.
 */
public class ScanPresenter {

    /**
     * Reader power of each kind of job, read from the settings when applied.
     */
    public enum Setting {
        receivingPower,
        deliveryPower,
        takeStockPower,
        takeStockCheckPower,
        bindingPower,
        checkPower,
        findGoodsPower,
        countRfidPower,
        // Keeps the power the reader already has.
        fixation,
        defaltPower
    }

    // The power of the first-run settings (MainActivity) and of the RfidSettings default.
    private static final int DEFAULT_POWER = 30;
    // Length in hex characters of the EPCs accepted while the EPC length restriction is on.
    private static final int EPC_LENGTH = 24;

    private final Context context;
    private final IScanService scanService;
    private OnFinishListener listener;
    private boolean protectModel = false;
    /**
     * true keeps only results whose part before "@" has EPC_LENGTH characters.
     */
    private boolean epcLength = false;
    // EPCs already delivered or seeded by initMap, keyed by the part before "@".
    private final Set<String> readEpcs = new HashSet<>();

    /**
     * The service always gets this object, so every result passes the length and protect filters
     * before reaching the screen's listener.
     */
    private final OnFinishListener dispatcher = new OnFinishListener() {
        @Override
        public void OnFinish(String data) {
            dispatch(data);
        }
    };

    /**
     * A new screen's presenter puts the reader back in the default mode 0 (tags and barcodes),
     * so a mode the screen below set does not carry over; screens that want 1 or 2 set it.
     */
    public ScanPresenter(Context context) {
        this.context = context;
        // Taken once, so this presenter does not see a reader chosen later in ScanServiceControl.
        this.scanService = ScanServiceControl.getScanService();
        setMode(0);
    }

    private void dispatch(String data) {
        // Read once, so the null check and the call use the same listener even if it is replaced
        // meanwhile.
        OnFinishListener current = listener;
        if (current == null || data == null) {
            return;
        }
        // Filters compare only the part before "@", so "E1@57" and "E1@60" count as one EPC.
        String epc = epcOf(data);
        // Applies to every result, barcodes included: anything whose part before "@" is not 24
        // characters long is dropped.
        if (epcLength && epc.length() != EPC_LENGTH) {
            return;
        }
        // add is false for an EPC already in the set, so only its first read passes; the set grows
        // until initData or clearPartOfData.
        if (protectModel && !readEpcs.add(epc)) {
            return;
        }
        current.OnFinish(data);
    }

    private static String epcOf(String data) {
        // "E1@57" gives "E1"; a string without "@" is returned whole.
        int at = data.indexOf('@');
        return at < 0 ? data : data.substring(0, at);
    }

    /**
     * The level after "@", truncated to an int; 0 when there is none or it is not a number.
     */
    private static int levelOf(String data) {
        int at = data.indexOf('@');
        if (at < 0) {
            return 0;
        }
        try {
            // Parsed as a double, so "57.9" gives 57; Integer.parseInt would reject it and give 0.
            return Double.valueOf(data.substring(at + 1)).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void initData() {
        // Also forgets the EPCs seeded by initMap, so protect mode delivers them again.
        readEpcs.clear();
    }

    /**
     * Counts the given EPCs as already read, so protect mode does not deliver them.
     */
    public void initMap(List<String> epcs) {
        if (epcs == null) {
            return;
        }
        for (String epc : epcs) {
            if (epc != null) {
                // Stored without the "@" part, which is the form dispatch checks against.
                readEpcs.add(epcOf(epc));
            }
        }
    }

    /**
     * Forgets the given EPCs, so protect mode delivers them again.
     */
    public void clearPartOfData(List<String> epcs) {
        if (epcs == null) {
            return;
        }
        for (String epc : epcs) {
            if (epc != null) {
                readEpcs.remove(epcOf(epc));
            }
        }
    }

    public void clearPartOfData(String epc) {
        if (epc != null) {
            readEpcs.remove(epcOf(epc));
        }
    }

    /**
     * Picks from "EPC@level" reads the EPC with the strongest level (each EPC counts with its best
     * read). Returns null for an empty list, and when two EPCs share the strongest level, since
     * then the nearest tag can't be told.
     */
    public String searchNearestEpc(List<String> epcs) {
        if (epcs == null || epcs.isEmpty()) {
            return null;
        }
        // One entry per EPC, holding its best level. For example, "E1@50", "E2@70" and "E1@80"
        // give E1 at 80 and E2 at 70.
        Map<String, Integer> levels = new LinkedHashMap<>();
        for (String data : new ArrayList<>(epcs)) {
            if (data == null) {
                continue;
            }
            String epc = epcOf(data);
            int level = levelOf(data);
            Integer best = levels.get(epc);
            if (best == null || level > best) {
                levels.put(epc, level);
            }
        }
        String nearest = null;
        // Starts below 0, so an EPC at level 0 (no level, or one that is not a number) can still
        // be picked.
        int bestLevel = -1;
        boolean tie = false;
        for (Map.Entry<String, Integer> entry : levels.entrySet()) {
            // A greater level clears any tie found among lower levels; "E1@70" and "E2@70" alone
            // give null.
            if (entry.getValue() > bestLevel) {
                bestLevel = entry.getValue();
                nearest = entry.getKey();
                tie = false;
            } else if (entry.getValue() == bestLevel) {
                tie = true;
            }
        }
        return tie ? null : nearest;
    }

    /**
     * true accepts only EPCs of 24 hex characters; false accepts any length.
     */
    public void setEpcLength(boolean restrict) {
        epcLength = restrict;
    }

    /**
     * Reports each tag once per inventory on the TC20 reader; other readers have no such filter.
     */
    public void setBanMaFilter(boolean filter) {
        // instanceof is false for a null service, and other readers ignore the call.
        if (scanService instanceof BmTC20Reader) {
            ((BmTC20Reader) scanService).setBanMaFilter(filter);
        }
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
        // Every plain setListener turns protect mode off, but the seen EPCs are kept.
        protectModel = false;
        if (scanService != null) {
            // Installed again on each call, so this presenter takes the service's results back
            // from whichever presenter set them last.
            scanService.setListener(dispatcher);
        }
    }

    public void setListener(OnFinishListener listener, android.extend.app.OnScanKeyDownListeren keyDownListeren) {
        setListener(listener);
        setOnScanKeyDownListeren(keyDownListeren);
    }

    public void setListener(com.pelsatra.app.utils.OnScanKeyDownListeren keyDownListeren, OnFinishListener listener) {
        setListener(listener);
        setOnScanKeyDownListeren(keyDownListeren);
    }

    public void setListenerProtectModel(OnFinishListener listener) {
        setListener(listener);
        // Set after setListener, which would otherwise turn it off again.
        protectModel = true;
    }

    public void setListenerProtectModel(OnFinishListener listener, android.extend.app.OnScanKeyDownListeren keyDownListeren) {
        setListenerProtectModel(listener);
        setOnScanKeyDownListeren(keyDownListeren);
    }

    public void setListenerProtectModel(com.pelsatra.app.utils.OnScanKeyDownListeren keyDownListeren, OnFinishListener listener) {
        setListenerProtectModel(listener);
        setOnScanKeyDownListeren(keyDownListeren);
    }

    /**
     * Scan keys that the reader itself reports (the TC20 sled trigger) go to this listener; the
     * handheld's own keys reach the screen through onKeyDown.
     */
    public void setOnScanKeyDownListeren(android.extend.app.OnScanKeyDownListeren keyDownListeren) {
        if (scanService instanceof BmTC20Reader) {
            ((BmTC20Reader) scanService).setOnScanKeyDownListeren(keyDownListeren);
        }
    }

    public void removeListener() {
        // After this, dispatch drops anything the service still delivers here.
        listener = null;
        if (scanService != null) {
            scanService.removeListener();
        }
        // null also detaches the TC20 trigger listener.
        setOnScanKeyDownListeren(null);
    }

    public void setMode(int mode) {
        if (scanService != null) {
            scanService.setMode(mode);
        }
    }

    public void setReadDataModel(int mode) {
        if (scanService != null) {
            scanService.setReadDataMode(mode);
        }
    }

    public void setCurrentSetting(Setting setting) {
        // fixation sends nothing, so the reader keeps its current power.
        if (scanService == null || setting == Setting.fixation) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("power", powerOf(setting));
        scanService.setCurrentSetting(map);
    }

    /**
     * The stored power of the setting; unset or unreadable values give the first-run default of
     * that setting.
     */
    private int powerOf(Setting setting) {
        switch (setting) {
            case receivingPower:
                return parsePower(SettingHelper.getReceivingPower(context), DEFAULT_POWER);
            case deliveryPower:
                return parsePower(SettingHelper.getDeliveryPower(context), DEFAULT_POWER);
            case takeStockPower:
                return parsePower(SettingHelper.getTakeStockPower(context), DEFAULT_POWER);
            case takeStockCheckPower:
                // The first-run defaults differ per job: 5, 12 and 1 here, 30 for the rest.
                return parsePower(SettingHelper.getTakeStockCheckPower(context), 5);
            case bindingPower:
                return parsePower(SettingHelper.getBindingPower(context), 5);
            case checkPower:
                return parsePower(SettingHelper.getCheckPower(context), 12);
            case findGoodsPower:
                return parsePower(SettingHelper.getFindGoodsPower(context), DEFAULT_POWER);
            case countRfidPower:
                return parsePower(SettingHelper.getCountRFIDPower(context), 1);
            default:
                return DEFAULT_POWER;
        }
    }

    private static int parsePower(String value, int defaultPower) {
        if (value == null) {
            return defaultPower;
        }
        try {
            // Trimmed first, so " 25 " reads as 25. There is no range check; the stored number
            // goes to the reader as it is.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultPower;
        }
    }

    public void startReadRfid(BaseFragment fragment) {
        if (scanService != null) {
            scanService.startInventory(fragment);
        }
    }

    public void stopReadRfid() {
        if (scanService != null) {
            scanService.stopInventory();
        }
    }

    public void startScanBarcode() {
        if (scanService != null) {
            scanService.scanBarcode();
        }
    }

    public void startScanBarcode(boolean b) {
        if (scanService != null) {
            scanService.scanBarcode(b);
        }
    }

    public String readerUser(String epc) {
        // null when no reader service is available.
        return scanService == null ? null : scanService.readerUser(epc);
    }

    public int write(String data, String epc, int bank) {
        // -1 when no reader service is available; otherwise the service's own result.
        return scanService == null ? -1 : scanService.write(data, epc, bank);
    }

    public void write(String newEpc, String epc, int bank, RfidListeners listeners) {
        if (scanService == null) {
            // This form returns nothing, so the failure goes through the callback.
            listeners.onFailure("读写器未打开");
            return;
        }
        scanService.write(newEpc, epc, bank, listeners);
    }

    /**
     * EPC write with an access password, on the readers that take one; the others write with
     * their own password.
     */
    public int write(String newEpc, String epc, int bank, String accessPwd) {
        // instanceof is false for a null service, which falls through to the three-argument write
        // and gets -1.
        if (scanService instanceof CWC5Reader) {
            return ((CWC5Reader) scanService).write(newEpc, epc, bank, accessPwd);
        }
        if (scanService instanceof BmTC20Reader) {
            return ((BmTC20Reader) scanService).write(newEpc, epc, bank, accessPwd);
        }
        // Readers without a password form ignore accessPwd here.
        return write(newEpc, epc, bank);
    }
}
