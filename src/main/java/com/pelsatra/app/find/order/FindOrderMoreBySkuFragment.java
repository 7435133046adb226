/*
 * Shows the lines of one find order, one row per line, and lets the user count items by hand or by
 * RFID reading. initData loads the order's lines and uids through BaseAppActivity.findBusiness,
 * sums the handled and required quantities, and fills the adapter. The scan listener then raises
 * the scan count and sets the background color of each row whose SKU matches a read tag. The plus
 * and minus buttons on a row change the line, the order and the screen total together, then pass
 * the line and order to findBusiness.execute for saving. Leaving through onBack is refused while
 * reading is on; otherwise the lines are saved after a delay, the parent fragment's copy of the
 * order gets the new handled count, and the parent reloads.
 */
package com.pelsatra.app.find.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.AbsAdapterItem;
import android.recycler.BaseRecyclerAdapter;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.Client.ClientEnum;
import com.pelsatra.Client.ClientFactory;
import com.pelsatra.Client.EpcToUnique;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.setting.SettingHelper;
import com.pelsatra.persistence.entity.FindOrder;
import com.pelsatra.persistence.entity.FindOrderLine;
import com.pelsatra.persistence.entity.FindOrderUid;
import com.pelsatra.scan.sinterface.OnFinishListener;
import com.pelsatra.scan.ybx.ScanPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment-constructor lint check is silenced because this fragment takes its parent fragment
 * and order through the constructor instead of a Bundle; both are used in onCreateView and onBack,
 * so neither may be null.
 */
@SuppressLint("ValidFragment")
public class FindOrderMoreBySkuFragment extends BaseFragment {
    Unbinder unbinder;

    @BindView(R.id.find_order_by_sku_order_name)
    TextView findOrderBySkuOrderName;
    @BindView(R.id.find_order_by_sku_list)
    ScrollView findOrderBySkuList;
    @BindView(R.id.find_order_by_sku_oper_qty)
    TextView findOrderBySkuOperQty;
    @BindView(R.id.find_order_by_sku_qty)
    TextView findOrderBySkuQty;
    @BindView(R.id.find_order_by_sku_scan)
    TextView findOrderBySkuScan;

    /**
     * Created in code by init and inserted as the first child of the bound ScrollView, which
     * accepts only one direct child.
     */
    private GridRecyclerView findOrderBySkuListView;
    private BaseRecyclerAdapter findOrderBySkuListAdapter;

    private ScanPresenter scanPresenter;
    /**
     * Rebuilt in initData as the sum of every line's handled quantity, then moved by one on each
     * plus or minus tap so the header matches the rows; for example, lines with 2 and 3 handled
     * give 5.
     */
    private int skuOperQty = 0;//订单已操作数量
    private int skuQty = 0;//订单数量
    /**
     * True while RFID reading runs; readOrClose flips it, and onBack refuses to leave while it is
     * set.
     */
    private boolean scanFlag = false;

    /**
     * The rows wrap these same objects, so edits made from a row are what onBack later passes to
     * updateFindOrderLine.
     */
    private List<FindOrderLine> findOrderLines = new ArrayList<>();

    private List<FindOrderUid> findOrderUids = new ArrayList<>();

    private List<String> scanEpc = new ArrayList<>();

    FindOrderMoreByOrderFragment mFindOrderMoreByOrderFragment;
    FindOrder findOrder;

    /**
     * The parent is kept so onBack can update its findOrderList and call its initData; findOrder
     * is shared with every row and edited in place by the plus and minus buttons.
     */
    public FindOrderMoreBySkuFragment(FindOrderMoreByOrderFragment mFindOrderMoreByOrderFragment,FindOrder findOrder){
        this.mFindOrderMoreByOrderFragment = mFindOrderMoreByOrderFragment;
        this.findOrder = findOrder;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_order_by_sku_layout, container, false);
        // Binding must come first because init and initData write to the bound views, and initData
        // needs the adapter that init creates, so these calls must keep this order.
        unbinder = ButterKnife.bind(this,view);
        init();
        initData();
        initScanPresenter();
        return view;
    }

    private void init(){
        //订单列表
        findOrderBySkuListView = new GridRecyclerView(getActivity());
        // Index 0 with MATCH_PARENT makes the recycler view fill the ScrollView as its only child.
        findOrderBySkuList.addView(findOrderBySkuListView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        findOrderBySkuListView.setSpanCount(1);
        findOrderBySkuListView.setItemMargin(0);
        findOrderBySkuListAdapter = new BaseRecyclerAdapter();
        findOrderBySkuListView.setAdapter(findOrderBySkuListAdapter);
        findOrderBySkuListAdapter.clear();
        //接收的订单实体
        findOrderBySkuOrderName.setText(findOrder.getOrderName());
    }
    private void initData(){
        // Clearing the adapter and zeroing both totals lets this method run again, as finishSku
        // does, without doubling rows or sums.
        findOrderBySkuListAdapter.clear();
        skuOperQty = 0;
        skuQty = 0;
        findOrderLines= BaseAppActivity.findBusiness.findOrderLineByOrderIdAndType(findOrder.getId());
        findOrderUids= BaseAppActivity.findBusiness.findOrderUidByOrderId(findOrder.getId());

        for(FindOrderLine findOrderLine:findOrderLines){
            // Each row starts with color index 7, which ItemBg maps to white, and with a scan
            // count of 0.
            findOrderBySkuListAdapter.addItem(new FindOrderMoreBySkuItem(findOrderLine,7,0));
            skuOperQty+=findOrderLine.getOperQty();
            skuQty+=findOrderLine.getQty();
        }
        findOrderBySkuOperQty.setText(String.valueOf(skuOperQty));
        findOrderBySkuQty.setText(String.valueOf(skuQty));
        for(FindOrderUid findOrderUid:findOrderUids){
            scanEpc.add(findOrderUid.getEpc());
        }
        hideLoadingIndicator();
    }
    private void initScanPresenter(){
        // The client factory is set to the VIP client before the presenter is built; the data
        // model, mode and find power setting are applied before any read starts.
        ClientFactory.createInstance(ClientEnum.VIP);
        scanPresenter = new ScanPresenter(getActivity());
        scanPresenter.initData();
        scanPresenter.setReadDataModel(1);
        scanPresenter.setMode(1);
        scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);

        scanPresenter.setListener(new OnFinishListener() {
            @Override
            public void OnFinish(String epc) {
                // Reads without "@" are ignored. The part before "@" becomes a unique code and
                // then a SKU; the part after it, if any, chooses the row color.
                if(epc.contains("@")){
                    String[] val = epc.split("@");
                    String uniqueCode = EpcToUnique.epcToUniqueCode(val[0]);
                    String sku = EpcToUnique.uniqueToSku(uniqueCode);
                    // There is no break, so every row whose multi-SKU value matches under
                    // isStrCompare gets the beep, the count and the color, and the list redraws
                    // once per match.
                    for(AbsAdapterItem item:findOrderBySkuListAdapter.mItemList){
                        FindOrderMoreBySkuItem skuItem = (FindOrderMoreBySkuItem)item;
                        if(BaseAppActivity.isStrCompare(skuItem.findOrderLine.getSkuMulti(),sku)){
                            BaseAppActivity.soundUtils.play(1);
                            //已扫描数量
                            skuItem.scanNum++;
                            if(val.length==1){
                                skuItem.colorIndex = 0;
                            }else{
                                skuItem.colorIndex = Double.valueOf(val[1]).intValue();
                            }
                            findOrderBySkuListAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });

    }

    /**
     * Toggles reading. Stopping keeps the current counts and colors on screen. Starting also
     * resets every row's scan count to 0 and color index to 7, which shows as white, so each read
     * session counts from zero.
     */
    public void readOrClose(){
        scanFlag=!scanFlag;
        if (!scanFlag) {
            scanPresenter.stopReadRfid();
            // Restores the start look of the button; the padding is set again because setting a
            // background resource can replace it.
            findOrderBySkuScan.setBackgroundResource(R.drawable.button_common);
            findOrderBySkuScan.setText(getString(R.string.default_read_start_btn));
            findOrderBySkuScan.setPadding(10, 10, 10, 10);
        } else {
            scanPresenter.startReadRfid(this);
            findOrderBySkuScan.setBackgroundResource(R.drawable.btn_click_red_havebackground);
            findOrderBySkuScan.setText(getString(R.string.default_read_stop_btn));
            findOrderBySkuScan.setPadding(10, 10, 10, 10);
            //清零
            for(AbsAdapterItem item:findOrderBySkuListAdapter.mItemList){
                FindOrderMoreBySkuItem skuItem = (FindOrderMoreBySkuItem)item;
                skuItem.scanNum=0;
                skuItem.colorIndex=7;
            }
            findOrderBySkuListAdapter.notifyDataSetChanged();

        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Back is refused with a toast while reading runs. Otherwise the activity handles the back
     * press first, and the delayed callback then saves the lines, copies this order's handled
     * count into the parent's order with the same id, and reloads the parent.
     */
    private void onBack() {
        if (!scanFlag) {
            getActivity().onBackPressed();
            // The loading callback runs after a fixed 200 ms delay. In it the update runs at once
            // in one transaction, so the parent's initData below reads the updated lines.
            showLoadingIndicatorlong(new Runnable() {
                @Override
                public void run() {
                    BaseAppActivity.findBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            //更新库单实体
                            BaseAppActivity.findBusiness.updateFindOrderLine(findOrderLines,findOrder);
                        }
                    });

                    // Only the first order with a matching id is changed, and it is flagged with
                    // markUpdated before the parent's initData rebuilds its list.
                    for(FindOrder order:mFindOrderMoreByOrderFragment.findOrderList){
                        if(BaseAppActivity.isStrCompare(order.getId(),findOrder.getId())){
                            order.setOperQty(findOrder.getOperQty());
                            order.markUpdated();
                            break;
                        }
                    }
                    mFindOrderMoreByOrderFragment.initData();
                }
            }, 200, getString(R.string.default_load_loading));

        } else {
            showToast(getString(R.string.default_please_read_close));
        }
    }

    @OnClick({R.id.find_power, R.id.find_order_by_sku_scan, R.id.find_order_by_sku_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.find_order_by_sku_back:
                onBack();
                break;
            case R.id.find_order_by_sku_scan:
                readOrClose();
                break;
            case R.id.find_power:
                // The stored power is read with Integer.parseInt, so a non-numeric setting throws
                // NumberFormatException here.
                int power = Integer.parseInt(SettingHelper.getFindGoodsPower(getActivity()));
                showPowerDiaLog(power);
                break;
            default:
                break;
        }
    }

    /**
     * The slider starts at the stored power and the label shows that value. Once the slider moves,
     * the label shows progress plus one, so progress 0 shows "1". Confirm saves the label text,
     * not the slider value, and reapplies the find power setting to the presenter.
     */
    private void showPowerDiaLog(int power) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.find_order_more_order_text_1));
        builder.setIcon(R.mipmap.ic_launcher);
        View view = View.inflate(getActivity(), R.layout.setting_seek_bar, null);
        final TextView tv_name = (TextView) view.findViewById(R.id.setting_power_name);
        final TextView tv = (TextView) view.findViewById(R.id.setting_power_value);
        final SeekBar sb = (SeekBar) view.findViewById(R.id.setting_power_sb);
        tv_name.setText(getString(R.string.find_order_more_order_text_2));
        tv.setText(String.valueOf(power));
        sb.setProgress(power);
        builder.setView(view);
        // Confirm uses the negative-button slot and is the dialog's only button.
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = tv.getText().toString();
                SettingHelper.savePowerFind(getActivity(), value);
                scanPresenter.setCurrentSetting(ScanPresenter.Setting.findGoodsPower);
            }
        });
        builder.show();

        // The listener is attached after setProgress, so the starting position does not rewrite
        // the label.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The configured trigger key toggles reading. A first Enter press is swallowed. A first
        // Back press goes through onBack, so the reading check applies. All other keys go to the
        // superclass.
        if (Config.setKeyCodeDown(event)){
            readOrClose();
            return true;
        }else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * One row per order line. colorIndex and scanNum live only in memory and are reset by
     * readOrClose and by initData.
     */
    private class FindOrderMoreBySkuItem extends AbsAdapterItem {

        FindOrderLine findOrderLine;
        int colorIndex;
        int scanNum;

        public FindOrderMoreBySkuItem(FindOrderLine findOrderLine,int colorIndex,int scanNum){
            this.findOrderLine = findOrderLine;
            this.colorIndex = colorIndex;
            this.scanNum = scanNum;
        }
        @Override
        public View onCreateView(ViewGroup parent, int type) {
            return View.inflate(getActivity(), R.layout.find_order_by_sku_item, null);
        }
        /**
         * Runs on every bind, so the views are looked up again and the listeners are reattached
         * each time, each capturing this item's line.
         */
        @Override
        public void onBindView(BaseRecyclerAdapter.BaseViewHolder holder, final View view, int position) {
            final View findOrderBySku = view.findViewById(R.id.find_order_by_sku_item);
            final TextView sku = (TextView) view.findViewById(R.id.find_order_by_sku_item_code);
            final TextView opcQty = (TextView) view.findViewById(R.id.find_order_by_sku_item_oper_qty);
            final TextView qty = (TextView) view.findViewById(R.id.find_order_by_sku_item_qty);
            final ImageView add = (ImageView) view.findViewById(R.id.find_order_by_sku_item_add);
            final ImageView subtract = (ImageView) view.findViewById(R.id.find_order_by_sku_item_subtract);
            final TextView details = (TextView) view.findViewById(R.id.find_order_by_sku_item_details);
            final TextView findOrderBySkuNum = (TextView) view.findViewById(R.id.find_order_by_sku_num);

            findOrderBySkuNum.setText(String.valueOf(scanNum));

            // With Config.isBarcode set, the row shows the SKU above the display barcode;
            // otherwise it shows only the barcode.
            if (Config.isBarcode) {
                sku.setText(findOrderLine.getSku() + "\n" + findOrderLine.getShowBarcode());
            } else {
                sku.setText(findOrderLine.getShowBarcode());
            }
            setSkuNum(opcQty,qty);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Manual +1 is capped at the line's qty. The order total, the line, and the
                    // on-screen sum move together and are then persisted at once in one
                    // transaction.
                    if (findOrderLine.getOperQty() + 1 <= findOrderLine.getQty()) {
                        // For example, with 4 of 5 handled, a tap gives 5; a further tap fails the
                        // check and shows the first error toast, with nothing changed.
                        findOrder.setOperQty(findOrder.getOperQty() + 1);
                        findOrder.markUpdated();
                        findOrderLine.setOperQty(findOrderLine.getOperQty() + 1);
                        findOrderLine.markUpdated();
                        skuOperQty++;
                        findOrderBySkuOperQty.setText(String.valueOf(skuOperQty));

                        setSkuNum(opcQty,qty);
                        // The runnable captures this row's line and the shared order, so each
                        // tap writes the current state at once, before the next tap is handled.
                        BaseAppActivity.findBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.findBusiness.updateFindOrderLine(findOrderLine);
                                BaseAppActivity.findBusiness.updateFindOrder(findOrder);
                            }
                        });
                    } else {
                        showToast(getString(R.string.find_order_more_sku_error_text_1));
                    }

                }
            });
            subtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count cannot go below zero: from 1 a tap gives 0, and from 0 it shows
                    // the second error toast. On success the order total and the screen sum drop
                    // by one together with the line.
                    if (findOrderLine.getOperQty() - 1 >= 0) {
                        findOrder.setOperQty(findOrder.getOperQty() - 1);
                        findOrder.markUpdated();
                        findOrderLine.setOperQty(findOrderLine.getOperQty() - 1);
                        findOrderLine.markUpdated();
                        skuOperQty--;
                        findOrderBySkuOperQty.setText(String.valueOf(skuOperQty));

                        setSkuNum(opcQty,qty);

                        // The same save as the plus button, with the line and order already
                        // decremented in memory.
                        BaseAppActivity.findBusiness.execute(new Runnable() {
                            @Override
                            public void run() {
                                BaseAppActivity.findBusiness.updateFindOrderLine(findOrderLine);
                                BaseAppActivity.findBusiness.updateFindOrder(findOrder);
                            }
                        });
                    } else {
                        showToast(getString(R.string.find_order_more_sku_error_text_2));
                    }

                }
            });
            // Opens the detail dialog for this row's line.
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSkuDiaLog(findOrderLine);
                }
            });

            //手动结束
            findOrderBySku.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press asks for confirmation before marking the line finished;
                    // returning false reports the long press as not consumed.
                    finishSku(findOrderLine);
                    return false;
                }
            });
            // The background follows the color index last set by a scan or a reset.
            ItemBg(colorIndex,findOrderBySku);
        }

        /**
         * At the only call shown, the parameter is the same line as the item's field. Fills a
         * detail dialog; the photo link opens the line's URL page.
         */
        private void showSkuDiaLog(final FindOrderLine findOrderLine){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.find_order_by_sku_log_layout, null);
            final TextView sku = (TextView) view.findViewById(R.id.find_order_by_sku_log_sku);
            final TextView prod = (TextView) view.findViewById(R.id.find_order_by_sku_log_prod);
            final TextView color = (TextView) view.findViewById(R.id.find_order_by_sku_log_color);
            final TextView size = (TextView) view.findViewById(R.id.find_order_by_sku_log_size);
            final TextView photo = (TextView) view.findViewById(R.id.find_order_by_sku_log_photo);
            final TextView findOrderBySkuInvertory = (TextView) view.findViewById(R.id.find_order_by_sku_invertory);
            final ImageView close = (ImageView) view.findViewById(R.id.find_order_by_sku_log_close);

            sku.setText(String.valueOf(findOrderLine.getSku()));
            prod.setText(String.valueOf(findOrderLine.getProdName()));
            color.setText(String.valueOf(findOrderLine.getSkuColor()));
            size.setText(String.valueOf(findOrderLine.getSkuSize()));
            findOrderBySkuInvertory.setText(String.valueOf(findOrderLine.getInvertoryNum()));

            builder.setView(view);
            final AlertDialog show = builder.show();

            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The photo page opens only when isStrNotEmpty(...) returns true for the URL; any
                    // other result shows a toast instead.
                    if(BaseAppActivity.isStrNotEmpty(findOrderLine.getSkuUrl())){
                        //定义跳转的模块
                        show.dismiss();

                        // The dialog has already been closed, so the URL page is added without it
                        // left on screen.
                        IntroduceUrlFragment introduceUrlFragment = new IntroduceUrlFragment(findOrderLine.getSkuUrl());
                        BaseFragment.add(getActivity(), introduceUrlFragment, true);
                     }else {
                        showToast(getString(R.string.find_order_more_sku_error_text_3));
                    }

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show.dismiss();
                }
            });
        }
        /**
         * On confirm, the line's type is set to "1" and saved at once, then the rows are reloaded
         * after a fixed 200 ms delay. The save has already finished when the reload runs.
         */
        private void finishSku(final FindOrderLine findOrderLine){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(findOrderLine.getSku()+getString(R.string.find_order_more_sku_error_text_4));
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    findOrderLine.setSkuType("1");
                    findOrderLine.markUpdated();
                    BaseAppActivity.findBusiness.execute(new Runnable() {
                        @Override
                        public void run() {
                            BaseAppActivity.findBusiness.updateFindOrderLine(findOrderLine);
                        }
                    });
                    // initData rebuilds every row, so after the reload all rows return to a scan
                    // count of 0 and a white background, not just this one.
                    showLoadingIndicatorlong(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 200, getString(R.string.default_load_loading));
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
        }
        /**
         * Reads from the item's line, so after each change the two views show its current handled
         * and required quantities.
         */
        private void setSkuNum(TextView operQtyView, TextView qtyView) {
            operQtyView.setText(String.valueOf(findOrderLine.getOperQty()));
            qtyView.setText(String.valueOf(findOrderLine.getQty()));
        }
        /**
         * Indexes 0 to 6 each pick a fixed row color. Any other value, including the 7 used at
         * load and reset, gives white.
         */
        private void ItemBg(int colorIndex,View view){
            switch (colorIndex) {
                case 0:
                    view.setBackgroundResource(R.color.item_bg1);
                    break;
                case 1:
                    view.setBackgroundResource(R.color.item_bg3);
                    break;
                case 2:
                    view.setBackgroundResource(R.color.item_bg5);
                    break;
                case 3:
                    view.setBackgroundResource(R.color.item_bg6);
                    break;
                case 4:
                    view.setBackgroundResource(R.color.item_bg7);
                    break;
                case 5:
                    view.setBackgroundResource(R.color.item_bg8);
                    break;
                case 6:
                    view.setBackgroundResource(R.color.item_bg9);
                    break;
                default:
                    view.setBackgroundResource(R.color.white);
                    break;
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseRecyclerAdapter.BaseViewHolder holder, View view) {

        }
    }
}
