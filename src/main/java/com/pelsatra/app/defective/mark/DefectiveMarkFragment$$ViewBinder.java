/*
 * Binds a DefectiveMarkFragment layout: ten views go into the fragment's fields and clicks on
 * seven views go to its one onClick method. bind builds an InnerUnbinder, whose constructor does
 * every lookup through the Finder and also sets each listener. The returned Unbinder keeps the
 * seven clicked views. Its unbind clears the fragment's fields and removes those listeners, and it
 * can run only once. Four of the clicked views also fill fields; back, error-confirm and upload
 * get only a listener.
 */
package com.pelsatra.app.defective.mark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DefectiveMarkFragment$$ViewBinder<T extends DefectiveMarkFragment> implements ViewBinder<T> {
  protected static class InnerUnbinder<T extends DefectiveMarkFragment> implements Unbinder {
    protected T target;
    /**
     * These references to the seven views with listeners exist so unbind can detach them. The
     * three views without a fragment field are reachable only here.
     */
    private View markReasonView;
    private View markReadView;
    private View markConfirmView;
    private View markPlaceView;
    private View markBackView;
    private View markErrorConfirmView;
    private View markUploadView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted text names the field in the failure raised when the id is absent or the view
      // has a different type.
      target.defectiveMarkEd = finder.findRequiredViewAsType(source, R.id.defective_mark_ed, "field 'defectiveMarkEd'", EditText.class);
      target.defectiveMarkSku = finder.findRequiredViewAsType(source, R.id.defective_mark_sku, "field 'defectiveMarkSku'", TextView.class);
      target.defectiveMarkReadTv = finder.findRequiredViewAsType(source, R.id.defective_mark_read_tv, "field 'defectiveMarkReadTv'", TextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      target.defectiveMarkEpc = finder.findRequiredViewAsType(source, R.id.defective_mark_epc, "field 'defectiveMarkEpc'", TextView.class);
      // Looked up once as a View. The same instance is cast into the field and given the listener,
      // so both refer to one view.
      view = finder.findRequiredView(source, R.id.defective_mark_reason, "field 'defectiveMarkReason' and method 'onClick'");
      target.defectiveMarkReason = (TextView) finder.castView(view, R.id.defective_mark_reason, "field 'defectiveMarkReason'");
      markReasonView = view;
      // The debouncing listener ignores repeat clicks until the current one has been handled, so a
      // quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener here calls the same onClick, so the fragment must branch on the clicked
          // view's id.
          target.onClick(p0);
        }
      });
      target.defectiveMarkList = finder.findRequiredViewAsType(source, R.id.defective_mark_list, "field 'defectiveMarkList'", ListView.class);
      view = finder.findRequiredView(source, R.id.defective_mark_read, "field 'defectiveMarkRead' and method 'onClick'");
      target.defectiveMarkRead = (RelativeLayout) finder.castView(view, R.id.defective_mark_read, "field 'defectiveMarkRead'");
      markReadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The field and the resource id use this spelling, and the field name must match the
      // fragment's declared field.
      view = finder.findRequiredView(source, R.id.defective_mark_confrim, "field 'defectiveMarkConfrim' and method 'onClick'");
      target.defectiveMarkConfrim = (Button) finder.castView(view, R.id.defective_mark_confrim, "field 'defectiveMarkConfrim'");
      markConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_mark_place, "field 'defectiveMarkPlace' and method 'onClick'");
      target.defectiveMarkPlace = (TextView) finder.castView(view, R.id.defective_mark_place, "field 'defectiveMarkPlace'");
      markPlaceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // From here on, each view gets only a listener and no field is assigned.
      view = finder.findRequiredView(source, R.id.defective_mark_back, "method 'onClick'");
      markBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_mark_error_confrim, "method 'onClick'");
      markErrorConfirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.defective_mark_uplaod, "method 'onClick'");
      markUploadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Taking a local copy and nulling this.target first makes any second unbind throw at the
      // check.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // These assignments null all ten fields set in the constructor; after unbind, code in the
      // fragment sees null for each.
      target.defectiveMarkEd = null;
      target.defectiveMarkSku = null;
      target.defectiveMarkReadTv = null;
      target.scanRotate = null;
      target.defectiveMarkEpc = null;
      target.defectiveMarkReason = null;
      target.defectiveMarkList = null;
      target.defectiveMarkRead = null;
      target.defectiveMarkConfrim = null;
      target.defectiveMarkPlace = null;

      // Removing each listener breaks the link from the view back to the captured target before
      // the reference is dropped.
      markReasonView.setOnClickListener(null);
      markReasonView = null;
      markReadView.setOnClickListener(null);
      markReadView = null;
      markConfirmView.setOnClickListener(null);
      markConfirmView = null;
      markPlaceView.setOnClickListener(null);
      markPlaceView = null;
      markBackView.setOnClickListener(null);
      markBackView = null;
      markErrorConfirmView.setOnClickListener(null);
      markErrorConfirmView = null;
      markUploadView.setOnClickListener(null);
      markUploadView = null;
    }
  }

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding is eager: every lookup and listener is done inside this call, so a missing view
    // fails here.
    return new InnerUnbinder<>(target, finder, source);
  }
}
