/*
 * Binds CountDetailFragment's layout views to its fields for ButterKnife. bind returns a new
 * InnerUnbinder whose constructor finds each required view in source, casts it to the field's type
 * and assigns it on target. The back, upload, RFID and check-button views also get a debouncing
 * click listener that passes the clicked view to target.onClick. Those four views are also kept in
 * the unbinder's own fields. unbind reverses all of this and clears target, so a second call finds
 * target null and throws.
 */
package com.pelsatra.app.count;

import android.recycler.textview.FontTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Keeps no state of its own; each bind call builds a fresh InnerUnbinder, so each binding owns its
 * own set of listener views.
 */
public class CountDetailFragment$$ViewBinder<T extends com.pelsatra.app.count.CountDetailFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.count.CountDetailFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind; null here means the bindings
     * are already cleared.
     */
    protected T target;

    /**
     * Holds the back button view so unbind can remove its listener; the three fields below do the
     * same for the RFID, upload and check-button views.
     */
    private View view2131296530;

    private View view2131296540;

    private View view2131296543;

    private View view2131296533;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // ButterKnife's findRequiredView throws when the id is missing from source, and the
      // description names the field and method in that error. The view stays in a local because it
      // is both cast into the field and given a listener.
      view = finder.findRequiredView(source, R.id.count_detail_back, "field 'countDetailBack' and method 'onClick'");
      target.countDetailBack = (ImageView) finder.castView(view, R.id.count_detail_back, "field 'countDetailBack'");
      view2131296530 = view;
      // The debouncing listener keeps a quick double tap from reaching onClick twice; all four
      // listeners call the same onClick, which tells the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handler are found and cast in one call, and no other reference to them
      // is kept.
      target.countDetailTitle = finder.findRequiredViewAsType(source, R.id.count_detail_title, "field 'countDetailTitle'", FontTextView.class);
      view = finder.findRequiredView(source, R.id.count_detail_upload, "field 'countDetailUpload' and method 'onClick'");
      target.countDetailUpload = (TextView) finder.castView(view, R.id.count_detail_upload, "field 'countDetailUpload'");
      view2131296543 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.countDetailBarcodeNum = finder.findRequiredViewAsType(source, R.id.count_detail_barcode_num, "field 'countDetailBarcodeNum'", TextView.class);
      target.countDetailRfidNum = finder.findRequiredViewAsType(source, R.id.count_detail_rfid_num, "field 'countDetailRfidNum'", TextView.class);
      target.countDetailCountSum = finder.findRequiredViewAsType(source, R.id.count_detail_count_sum, "field 'countDetailCountSum'", TextView.class);
      view = finder.findRequiredView(source, R.id.count_detail_rfid, "field 'countDetailRfid' and method 'onClick'");
      target.countDetailRfid = (TextView) finder.castView(view, R.id.count_detail_rfid, "field 'countDetailRfid'");
      view2131296540 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.countDetailLs = finder.findRequiredViewAsType(source, R.id.count_detail_ls, "field 'countDetailLs'", ListView.class);
      view = finder.findRequiredView(source, R.id.count_detail_check_bt, "field 'countDetailCheckBt' and method 'onClick'");
      target.countDetailCheckBt = (Button) finder.castView(view, R.id.count_detail_check_bt, "field 'countDetailCheckBt'");
      view2131296533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.countDetailEt = finder.findRequiredViewAsType(source, R.id.count_detail_et, "field 'countDetailEt'", EditText.class);
      target.countDetailBarcodeEtLl = finder.findRequiredViewAsType(source, R.id.count_detail_barcode_et_ll, "field 'countDetailBarcodeEtLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.countDetailBack = null;
      target.countDetailTitle = null;
      target.countDetailUpload = null;
      target.countDetailBarcodeNum = null;
      target.countDetailRfidNum = null;
      target.countDetailCountSum = null;
      target.countDetailRfid = null;
      target.countDetailLs = null;
      target.countDetailCheckBt = null;
      target.countDetailEt = null;
      target.countDetailBarcodeEtLl = null;

      // The listeners are removed through the saved views because target's fields were nulled just
      // above; this drops the anonymous listeners, each of which holds target.
      view2131296530.setOnClickListener(null);
      view2131296530 = null;
      view2131296543.setOnClickListener(null);
      view2131296543 = null;
      view2131296540.setOnClickListener(null);
      view2131296540 = null;
      view2131296533.setOnClickListener(null);
      view2131296533 = null;

      this.target = null;
    }
  }
}
