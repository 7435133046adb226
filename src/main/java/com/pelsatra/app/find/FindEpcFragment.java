/*
 * Finds one RFID tag by its code. The user types or scans the code, then starts reading, and an
 * icon plus a number of beeps shows the level reported for reads of that code. Each onResume makes
 * a new ScanPresenter whose results arrive in OnFinish. While the text box has focus a result
 * replaces the code; otherwise "code@level" strings that match the typed code drive showLevel.
 * readOrClose toggles scanFlag between reading and idle. scheduleIconReset and the handler put the
 * icon back to its lowest state when no new level arrives for about a second. Each constructor
 * stores the code and at most one caller fragment, which onBack tells to rebuild its scanner or
 * data after going back.
 */
package com.pelsatra.app.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.extend.app.BaseFragment;
import android.extend.app.OnScanKeyDownListeren;
import android.extend.util.PlaySoundPoolUtils;
import android.extend.util.SecondClickUtils;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.defective.take.DefectiveTakeStockRFIDFragment;
import com.pelsatra.app.defective.transfer.DefectiveTransferFragment;
import com.pelsatra.app.detection.DetectionFragment;
import com.pelsatra.app.detection.DetectionPrudoctFragment;
import com.pelsatra.app.detection.bracodebyepc.DetectionPrudoctByBarcodeFragment;
import com.pelsatra.app.detection.collection.DetectionCollectionFragment;
import com.pelsatra.app.detection.epcbyunique.DetectionEpcByUniqueFragment;
import com.pelsatra.app.inbound.order.InBoundOrderEpcDetailsFragment;
import com.pelsatra.app.inbound.order.InBoundOrderStrCodeEpcDetailsFragment;
import com.pelsatra.app.out.details.OutBoundCaseRFIDDetailsFragment;
import com.pelsatra.app.takestock.box.TakeStockBoxLineDetailFrg;
import com.pelsatra.app.takestock.details.TakeStockEpcCollectFragment;
import com.pelsatra.app.takestock.details.TakeStockLoctionEpcFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsDifferenceFragment;
import com.pelsatra.app.takestock.ndetails.TakeStockURDetailsSkuFragment;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

@SuppressLint("ValidFragment")
public class FindEpcFragment extends BaseFragment {
    @BindView(R.id.find_epc_title)
    TextView findEpcTitle;
    @BindView(R.id.find_epc_text)
    EditText findEpcText;
    @BindView(R.id.find_epc_animation1)
    ImageView findEpcAnimation1;
    @BindView(R.id.find_epc_read)
    Button findEpcRead;
    /**
     * Replaced by a new instance on every onResume, so it is null before the first resume.
     */
    private ScanPresenter scanPresenter;
    /**
     * Starting code, copied into the text box by init; reads are compared with the box's text, not
     * with this field.
     */
    private String epc = "";
    /**
     * Each constructor sets at most one of these caller fields; onBack calls into every one that
     * is non-null.
     */
    DetectionFragment mDetectionFragment = null;
    TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment = null;
    TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment = null;
    DetectionPrudoctFragment mDetectionPrudoctFragment = null;
    InBoundOrderEpcDetailsFragment mInBoundOrderEpcDetailsFragment = null;
    OutBoundCaseRFIDDetailsFragment mOutBoundCaseRFIDDetailsFragment = null;
    TakeStockEpcCollectFragment mTakeStockEpcCollectFragment = null;
    InBoundOrderStrCodeEpcDetailsFragment mInBoundOrderStrCodeEpcDetailsFragment = null;
    DetectionPrudoctByBarcodeFragment mDetectionPrudoctByBarcodeFragment = null;
    FindLawFragment findLawFragment=null;
    DetectionEpcByUniqueFragment mDetectionEpcByUniqueFragment=null;
    TakeStockBoxLineDetailFrg mTakeStockBoxLineDetailFrg=null;
    TakeStockURDetailsDifferenceFragment mTakeStockURDetailsDifferenceFragment=null;
    DefectiveTransferFragment mDefectiveTransferFragment=null;
    DefectiveTakeStockRFIDFragment mDefectiveTakeStockRFIDFragment=null;
    DetectionCollectionFragment mDetectionCollectionFragment = null;

    /**
     * No caller is stored here, so onBack only goes back.
     */
    public FindEpcFragment(String epc) {
        this.epc = epc;
    }

    public FindEpcFragment(String epc, TakeStockLoctionEpcFragment mTakeStockLoctionEpcFragment) {
        this.epc = epc;
        this.mTakeStockLoctionEpcFragment = mTakeStockLoctionEpcFragment;
    }

    public FindEpcFragment(String epc, TakeStockURDetailsSkuFragment mTakeStockURDetailsSkuFragment) {
        this.epc = epc;
        this.mTakeStockURDetailsSkuFragment = mTakeStockURDetailsSkuFragment;
    }

    public FindEpcFragment(DetectionFragment mDetectionFragment, String epc) {
        this.mDetectionFragment = mDetectionFragment;
        this.epc = epc;
    }

    public FindEpcFragment(DetectionCollectionFragment mDetectionCollectionFragment, String epc) {
        this.mDetectionCollectionFragment = mDetectionCollectionFragment;
        this.epc = epc;
    }

    public FindEpcFragment(String epc, DetectionPrudoctFragment mDetectionPrudoctFragment) {
        this.epc = epc;
        this.mDetectionPrudoctFragment = mDetectionPrudoctFragment;
    }

    public FindEpcFragment(String epc, InBoundOrderEpcDetailsFragment mInBoundOrderEpcDetailsFragment) {
        this.epc = epc;
        this.mInBoundOrderEpcDetailsFragment = mInBoundOrderEpcDetailsFragment;
    }

    public FindEpcFragment(String epc, OutBoundCaseRFIDDetailsFragment mOutBoundCaseRFIDDetailsFragment) {
        this.epc = epc;
        this.mOutBoundCaseRFIDDetailsFragment = mOutBoundCaseRFIDDetailsFragment;
    }

    public FindEpcFragment(String epc, TakeStockEpcCollectFragment mTakeStockEpcCollectFragment) {
        this.epc = epc;
        this.mTakeStockEpcCollectFragment = mTakeStockEpcCollectFragment;
    }

    public FindEpcFragment(String epc, InBoundOrderStrCodeEpcDetailsFragment mInBoundOrderStrCodeEpcDetailsFragment) {

        this.epc = epc;
        this.mInBoundOrderStrCodeEpcDetailsFragment = mInBoundOrderStrCodeEpcDetailsFragment;
    }

    public FindEpcFragment(String epc, DetectionPrudoctByBarcodeFragment mDetectionPrudoctByBarcodeFragment) {
        this.epc = epc;
        this.mDetectionPrudoctByBarcodeFragment = mDetectionPrudoctByBarcodeFragment;
    }

    public FindEpcFragment(String epc, FindLawFragment findLawFragment) {
        this.epc = epc;
        this.findLawFragment = findLawFragment;
    }

    public FindEpcFragment(String epc, DetectionEpcByUniqueFragment mDetectionEpcByUniqueFragment) {
        this.epc = epc;
        this.mDetectionEpcByUniqueFragment = mDetectionEpcByUniqueFragment;
    }

    public FindEpcFragment(String epc, TakeStockBoxLineDetailFrg mTakeStockBoxLineDetailFrg) {
        this.epc = epc;
        this.mTakeStockBoxLineDetailFrg = mTakeStockBoxLineDetailFrg;
    }

    public FindEpcFragment(String epc, TakeStockURDetailsDifferenceFragment mTakeStockURDetailsDifferenceFragment) {
        this.epc = epc;
        this.mTakeStockURDetailsDifferenceFragment = mTakeStockURDetailsDifferenceFragment;
    }

    public FindEpcFragment(DefectiveTransferFragment mDefectiveTransferFragment, String epc) {

        this.epc = epc;
        this.mDefectiveTransferFragment = mDefectiveTransferFragment;
    }

    public FindEpcFragment(DefectiveTakeStockRFIDFragment mDefectiveTakeStockRFIDFragment, String epc) {
        this.epc = epc;
        this.mDefectiveTakeStockRFIDFragment=mDefectiveTakeStockRFIDFragment;
    }

    /**
     * The sound pool is created here, before any view exists, so showLevel() can play beeps
     * as soon as reads arrive.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playSoundPoolUtils = new PlaySoundPoolUtils();
        playSoundPoolUtils.init(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_epc_layout, container, false);
        // Binding must come before init(), which uses the bound views.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh presenter with this screen's settings and listener is made on each resume;
        // onPause stops reading on the current one.
        initScanPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any RFID read before the screen goes away.
        scanPresenter.stopReadRfid();
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to its maximum volume; flag 0 shows no volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);


    }

    private void init() {
        findEpcText.setImeOptions(EditorInfo.IME_ACTION_DONE);// 设置输入法returen键为完成键
        // Key events with ACTION_UP are consumed, so one press acts once. Done or a plain Enter
        // (IME_NULL) moves focus to the icon. That takes focus off the box, so later results count
        // as reads instead of new codes.
        findEpcText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                }

                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    findEpcAnimation1.requestFocus();
                    return true;
                }

                return false;
            }
        });


        // Pre-fills the code and moves focus off the box, so the first result is treated as a
        // level read.
        if (!epc.isEmpty()) {
            findEpcText.setText(epc);
            findEpcAnimation1.requestFocus();
        }

        // Repeats the same pre-fill for this caller; with a non-empty epc nothing changes.
        if (mTakeStockLoctionEpcFragment!=null&&epc!=null){
            findEpcText.setText(epc);
            findEpcAnimation1.requestFocus();
        }


    }

    private void initScanPresenter() {

        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        // readOrClose later switches the data model to 0 before a barcode scan and to 1 before an
        // RFID read.
        scanPresenter.setReadDataModel(7);
        scanPresenter.setMode(1);




        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);

        scanPresenter.setListener(new OnFinishListener() {

            @Override
            public void OnFinish(String eventStr) {
                if (findEpcText.hasFocus()) {
                    findEpcText.setText(eventStr);
                    findEpcAnimation1.requestFocus();
                } else {
                    if (scanFlag && eventStr.contains("@")) {
                        String[] str = eventStr.split("@");
                        if (findEpcText.getText().toString().equals(str[0])) {
                            if (str.length == 1) {
                                showLevel(0);
                            } else {
                                int i = Double.valueOf(str[1]).intValue();
                                showLevel(i);
                            }
                        }
                    }
                }

            }
        }, new OnScanKeyDownListeren() {

            // The hardware scan key toggles reading, just like the read button.
            @Override
            public void onKeyDown(int keycode) {
                readOrClose();

            }
        });

    }

    /**
     * Resets the icon only if at least timeOut - 200 ms have passed since the latest showLevel, so
     * messages from older levels do nothing. Example: levels at t=0 and t=500; the first message
     * fires at 1200, where 1200-500=700 < 1000, so it is ignored. The one at 1700 sees 1200 ≥ 1000
     * and resets.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (isHandler) {
                if (System.currentTimeMillis() - start_time > timeOut - 200) {
                    // The view field can be null if bindings were cleared while a delayed message
                    // was still pending.
                    if (findEpcAnimation1 != null) {
                        findEpcAnimation1.setImageResource(R.drawable.icon1);
                    }
                }
            }

        }
    };

    /**
     * Level n from 1 to 5 shows icon n+1 and plays n beeps, e.g. 3 gives icon4 and three beeps.
     * Level 0 shows the lowest icon silently. Any other value leaves the icon as is but still
     * restarts the reset timer.
     */
    public void showLevel(int level) {
        switch (level) {
            case 0:
                findEpcAnimation1.setImageResource(R.drawable.icon1);


                break;

            case 1:
                findEpcAnimation1.setImageResource(R.drawable.icon2);

                playSoundPoolUtils.play1(1);
                break;

            case 2:
                findEpcAnimation1.setImageResource(R.drawable.icon3);

                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                break;

            case 3:
                findEpcAnimation1.setImageResource(R.drawable.icon4);

                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                break;

            case 4:
                findEpcAnimation1.setImageResource(R.drawable.icon5);

                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                break;

            case 5:
                findEpcAnimation1.setImageResource(R.drawable.icon6);

                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                playSoundPoolUtils.play1(1);
                break;

            default:
                break;
        }

        scheduleIconReset();

    }

    /**
     * Delay in ms before the reset check runs.
     */
    private int timeOut = 1200;
    private long start_time;
    private boolean isHandler = true;

    /**
     * Moving start_time forward makes every earlier pending message fail the check in
     * handleMessage.
     */
    private void scheduleIconReset() {
        start_time = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(0, timeOut);

    }

    /**
     * True while continuous RFID reading runs; OnFinish shows levels only while it is true.
     */
    boolean scanFlag = false;
    private PlaySoundPoolUtils playSoundPoolUtils;

    public void readOrClose() {
        scanFlag = !scanFlag;
        if (!scanFlag) {
            scanPresenter.stopReadRfid();
            findEpcAnimation1.setImageResource(R.drawable.icon1);
            findEpcRead.setBackgroundResource(R.drawable.button_common);
            findEpcText.setEnabled(true);
            findEpcRead.setText(getString(R.string.default_read_start_btn));
        } else {
            // With focus in the box, a single barcode scan is started to fill in the code.
            // scanFlag goes back to false right away because no continuous read is running. The
            // result lands in OnFinish's focus branch.
            if (findEpcText.hasFocus()) {
                scanPresenter.setReadDataModel(0);
                scanPresenter.startScanBarcode();
                scanFlag = false;
            } else {
                // Otherwise RFID reading starts. The box is locked so the target code cannot
                // change mid-read, and the button turns into a stop button.
                scanPresenter.setReadDataModel(1);
                scanPresenter.startReadRfid(this);
                findEpcText.setEnabled(false);
                findEpcRead.setBackgroundResource(R.drawable.btn_click_red_havebackground);
                findEpcRead.setText(getString(R.string.default_read_stop_btn));
            }
        }
    }

    /**
     * Leaving is refused while reading is active. Otherwise the presenter is put back to mode 0
     * and its listener removed before going back, so the screen below keeps the mode and listener
     * it sets again, and then whichever caller was supplied rebuilds its own scanner state.
     */
    private void onBack() {
        if (scanFlag) {
            showToast(getString(R.string.default_please_read_close));
        } else {


            scanPresenter.setMode(0);
            scanPresenter.removeListener();
            getActivity().onBackPressed();
            if (mDetectionFragment != null) {
                mDetectionFragment.initScanPresenter();
            }
            if (mDetectionCollectionFragment != null) {
                mDetectionCollectionFragment.initScanPresenter();
            }

            if (mTakeStockLoctionEpcFragment != null) {
                mTakeStockLoctionEpcFragment.initScanPresenter();
            }

            if (mTakeStockURDetailsSkuFragment != null) {
                mTakeStockURDetailsSkuFragment.iniData();
            }

            if (mDetectionPrudoctFragment != null) {
                mDetectionPrudoctFragment.initScanPresenter();
            }
            if (mDetectionPrudoctByBarcodeFragment != null) {
                mDetectionPrudoctByBarcodeFragment.initScanPresenter();
            }
            if (mInBoundOrderEpcDetailsFragment != null) {
                mInBoundOrderEpcDetailsFragment.init();
            }

            if (mOutBoundCaseRFIDDetailsFragment != null) {
                mOutBoundCaseRFIDDetailsFragment.init();
            }

            if (mTakeStockEpcCollectFragment != null) {
                mTakeStockEpcCollectFragment.initData("");

            }
            if (mInBoundOrderStrCodeEpcDetailsFragment!=null){
                mInBoundOrderStrCodeEpcDetailsFragment.initData();
            }
            if (findLawFragment!=null){
                findLawFragment.initScanPresenter();
            }
            if (mDetectionEpcByUniqueFragment!=null){
                mDetectionEpcByUniqueFragment.initScanPresenter();
            }
            if (mTakeStockBoxLineDetailFrg!=null){
                mTakeStockBoxLineDetailFrg.initScanPresenter();
            }
            if (mDefectiveTransferFragment!=null){
                mDefectiveTransferFragment.initScanPresenter();
            }

        }
    }

    @OnClick({R.id.find_epc_back, R.id.find_epc_read})
    public void onClick(View view) {
        // Rapid repeat taps are dropped here, on top of the binder's debouncing.
        if (SecondClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.find_epc_back:
                onBack();

                break;
            case R.id.find_epc_read:
                readOrClose();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that Config.setKeyCodeDown accepts toggle reading. A first Enter press is consumed
        // so it does nothing more. A first Back press goes through onBack, so leaving while
        // reading is refused. Repeated presses of Enter or Back fall through to the base class.
        if (Config.setKeyCodeDown(event)) {
            readOrClose();
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getRepeatCount() == 0) {

            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
