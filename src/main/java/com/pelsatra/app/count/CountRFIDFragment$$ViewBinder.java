/*
 * Binds a CountRFIDFragment's view fields and click handling to views found in a layout source
 * through a Finder, and releases them again. bind creates an InnerUnbinder, and that constructor
 * does all the work. It looks up each required view, stores it in the matching target field, and
 * attaches a DebouncingOnClickListener that forwards to target.onClick. The unbinder keeps its own
 * reference to every view that has a listener so unbind can detach them. unbind may run only once
 * per binding; a second call throws.
 */
package com.pelsatra.app.count;

import android.recycler.textview.FontTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * Entry point the binding library calls with the fragment and the object to search for views.
 */
public class CountRFIDFragment$$ViewBinder<T extends CountRFIDFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder that binds in its constructor, so the caller must keep the
    // returned object to release these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment and the clickable views between binding and unbinding.
   */
  protected static class InnerUnbinder<T extends CountRFIDFragment> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what the guard in unbind checks to reject a second
     * call.
     */
    protected T target;

    /**
     * The view fields below are kept apart from the target's fields because unbind must clear
     * listeners even on a view with no target field, such as count_rfid_dbm_ll.
     */
    private View view2131296550;

    private View view2131296554;

    private View view2131296549;

    private View view2131297393;

    private View view2131296553;

    private View view2131296556;

    private View view2131296552;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the view is absent, and the description string names the field
      // and method in that error; the result stays in the local so the same instance gets both the
      // field and the listener.
      view = finder.findRequiredView(source, R.id.count_rfid_back, "field 'outBoundBack' and method 'onClick'");
      // castView converts the found View to the declared type of the target field.
      target.outBoundBack = finder.castView(view, R.id.count_rfid_back, "field 'outBoundBack'");
      view2131296550 = view;
      // The debouncing listener drops a second click that arrives before the first has been
      // handled, so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener here routes to the same target.onClick, which must tell the buttons
          // apart by the View it receives.
          target.onClick(p0);
        }
      });
      // Views that only need a field are found and cast in one step, and no listener reference is
      // kept for them.
      target.countRfidTitle = finder.findRequiredViewAsType(source, R.id.count_rfid_title, "field 'countRfidTitle'", FontTextView.class);
      target.scanRotate = finder.findRequiredViewAsType(source, R.id.scan_rotate, "field 'scanRotate'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_close_open, "field 'ivCloseOpen' and method 'onClick'");
      target.ivCloseOpen = finder.castView(view, R.id.iv_close_open, "field 'ivCloseOpen'");
      view2131297393 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sumNum = finder.findRequiredViewAsType(source, R.id.sum_num, "field 'sumNum'", TextView.class);
      target.scanState = finder.findRequiredViewAsType(source, R.id.scan_state, "field 'scanState'", TextView.class);
      target.countRfidDbm = finder.findRequiredViewAsType(source, R.id.count_rfid_dbm, "field 'countRfidDbm'", TextView.class);
      view = finder.findRequiredView(source, R.id.count_rfid_reset, "field 'countRfidReset' and method 'onClick'");
      target.countRfidReset = finder.castView(view, R.id.count_rfid_reset, "field 'countRfidReset'");
      view2131296554 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.count_rfid, "field 'countRfid' and method 'onClick'");
      target.countRfid = finder.castView(view, R.id.count_rfid, "field 'countRfid'");
      view2131296549 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.count_rfid_import, "field 'countRfidImport' and method 'onClick'");
      target.countRfidImport = finder.castView(view, R.id.count_rfid_import, "field 'countRfidImport'");
      view2131296553 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.count_rfid_view, "field 'countRfidView' and method 'onClick'");
      // This view is stored as a plain View with no cast.
      target.countRfidView = view;
      view2131296556 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This view only gets a listener and has no target field, so its description names only the
      // method.
      view = finder.findRequiredView(source, R.id.count_rfid_dbm_ll, "method 'onClick'");
      view2131296552 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copied to a local so the guard and the clearing below work on one reference.
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing the fields stops the fragment from keeping the old view hierarchy reachable after
      // unbind.
      target.outBoundBack = null;
      target.countRfidTitle = null;
      target.scanRotate = null;
      target.ivCloseOpen = null;
      target.sumNum = null;
      target.scanState = null;
      target.countRfidDbm = null;
      target.countRfidReset = null;
      target.countRfid = null;
      target.countRfidImport = null;
      target.countRfidView = null;

      // Each anonymous listener captures target, so the listeners are removed before the stored
      // views are dropped; otherwise the views would still reference the fragment.
      view2131296550.setOnClickListener(null);
      view2131296550 = null;
      view2131297393.setOnClickListener(null);
      view2131297393 = null;
      view2131296554.setOnClickListener(null);
      view2131296554 = null;
      view2131296549.setOnClickListener(null);
      view2131296549 = null;
      view2131296553.setOnClickListener(null);
      view2131296553 = null;
      view2131296556.setOnClickListener(null);
      view2131296556 = null;
      view2131296552.setOnClickListener(null);
      view2131296552 = null;

      // This last step marks the unbinder as spent for the guard above.
      this.target = null;
    }
  }
}
