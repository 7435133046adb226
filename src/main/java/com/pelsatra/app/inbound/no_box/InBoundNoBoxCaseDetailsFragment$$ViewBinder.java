/*
 * Binds the case-details fragment's views: when bind is called, five display views are looked up
 * and stored into the target's fields, and five clickable views are wired so each click reaches
 * the target's single onClick(View). The returned Unbinder keeps the clickable views and the
 * target so that unbind can later clear the fields and detach the listeners. It may be called only
 * once.
 */
package com.pelsatra.app.inbound.no_box;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class InBoundNoBoxCaseDetailsFragment$$ViewBinder<T extends InBoundNoBoxCaseDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new InnerUnbinder, so every bind has its own view references and must be
    // undone through the Unbinder it returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus each clicked view, because unbind must reach those views again to remove
   * their listeners.
   */
  protected static class InnerUnbinder<T extends InBoundNoBoxCaseDetailsFragment> implements Unbinder {
    protected T target;

    private View view2131297081;

    private View view2131297089;

    private View view2131297084;

    private View view2131297085;

    private View view2131297086;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with the quoted field description if the id is absent from
      // source or the view has another type, so the layout must contain all these ids.
      target.inboundNoboxCaseDetailsAddress = finder.findRequiredViewAsType(source, R.id.inbound_nobox_case_details_address, "field 'inboundNoboxCaseDetailsAddress'", TextView.class);
      target.inboundNoboxCaseDetailsState = finder.findRequiredViewAsType(source, R.id.inbound_nobox_case_details_state, "field 'inboundNoboxCaseDetailsState'", TextView.class);
      target.inboundNoboxCaseDetailsAllNum = finder.findRequiredViewAsType(source, R.id.inbound_nobox_case_details_all_num, "field 'inboundNoboxCaseDetailsAllNum'", TextView.class);
      target.inboundNoboxCaseDetailsList = finder.findRequiredViewAsType(source, R.id.inbound_nobox_case_details_list, "field 'inboundNoboxCaseDetailsList'", FrameLayout.class);
      target.inboundNoboxCaseDetailsBtns = finder.findRequiredViewAsType(source, R.id.inbound_nobox_case_details_btns, "field 'inboundNoboxCaseDetailsBtns'", LinearLayout.class);
      view2131297081 = finder.findRequiredView(source, R.id.inbound_nobox_case_details_back, "method 'onClick'");
      // DebouncingOnClickListener suppresses a click that arrives right after another accepted
      // one, and the target's onClick tells the five buttons apart by view id.
      view2131297081.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297089 = finder.findRequiredView(source, R.id.inbound_nobox_case_details_upload, "method 'onClick'");
      view2131297089.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297084 = finder.findRequiredView(source, R.id.inbound_nobox_case_details_reset, "method 'onClick'");
      view2131297084.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297085 = finder.findRequiredView(source, R.id.inbound_nobox_case_details_rfid, "method 'onClick'");
      view2131297085.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view2131297086 = finder.findRequiredView(source, R.id.inbound_nobox_case_details_sku, "method 'onClick'");
      view2131297086.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after target was cleared, fails here instead of touching views
      // that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.inboundNoboxCaseDetailsAddress = null;
      target.inboundNoboxCaseDetailsState = null;
      target.inboundNoboxCaseDetailsAllNum = null;
      target.inboundNoboxCaseDetailsList = null;
      target.inboundNoboxCaseDetailsBtns = null;

      // Listeners are removed before the references are dropped because each anonymous listener
      // holds the target; leaving them on the views would keep the fragment reachable from its
      // layout.
      view2131297081.setOnClickListener(null);
      view2131297081 = null;
      view2131297089.setOnClickListener(null);
      view2131297089 = null;
      view2131297084.setOnClickListener(null);
      view2131297084 = null;
      view2131297085.setOnClickListener(null);
      view2131297085 = null;
      view2131297086.setOnClickListener(null);
      view2131297086 = null;

      this.target = null;
    }
  }
}
