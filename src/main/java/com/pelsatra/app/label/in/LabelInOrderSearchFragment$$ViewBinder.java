/*
 * Connects the search fragment's fields and click handlers to its layout. Binding finds the search
 * field and the result list by id and puts them in the target's fields. It also attaches
 * debouncing click listeners that send both the back button and the search button to the
 * fragment's onClick. Unbinding undoes each of these steps.
 */
package com.pelsatra.app.label.in;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelInOrderSearchFragment$$ViewBinder<T extends LabelInOrderSearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelInOrderSearchFragment> implements Unbinder {
    protected T target;

    private View view2131297234;

    private View view2131297235;

    /**
     * Each view is required, so a layout without one of these ids fails here instead of leaving a
     * null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.labelInboundSearchEdit = finder.findRequiredViewAsType(source, R.id.label_inbound_search_edit, "field 'labelInboundSearchEdit'", EditText.class);
      target.labelInboundList = finder.findRequiredViewAsType(source, R.id.label_inbound_list, "field 'labelInboundList'", XListView.class);
      // The clicked views are kept in fields so unbind can detach their listeners later.
      view = finder.findRequiredView(source, R.id.label_inbound_search_back, "method 'onClick'");
      view2131297234 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.label_inbound_search_btn, "method 'onClick'");
      view2131297235 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding a second time throws, because target is cleared at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.labelInboundSearchEdit = null;
      target.labelInboundList = null;

      // Detaching the listeners before dropping the references stops a later click from reaching a
      // fragment that has already been unbound.
      view2131297234.setOnClickListener(null);
      view2131297234 = null;
      view2131297235.setOnClickListener(null);
      view2131297235 = null;

      this.target = null;
    }
  }
}
