/*
 * Connects BindingLabelUnBindFragment to its inflated layout through ButterKnife. bind creates an
 * InnerUnbinder, and its constructor looks up views by id in the source. It stores the list and
 * the read button on the fragment and sends clicks on four views to the fragment's single onClick.
 * The unbinder keeps each clicked view so that unbind can detach the listeners and clear the
 * fragment fields.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingLabelUnBindFragment$$ViewBinder<T extends BindingLabelUnBindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingLabelUnBindFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these four view fields exists only so that unbind can remove that view's click
     * listener.
     */
    private View view2131296363;

    private View view2131296352;

    private View view2131296359;

    private View view2131296353;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bindingLabelUnbindList = finder.findRequiredViewAsType(source, R.id.binding_label_unbind_list, "field 'bindingLabelUnbindList'", ListView.class);
      // One lookup serves as both the fragment field and a click source; findRequiredView fails,
      // naming the description string, if the id is absent.
      view = finder.findRequiredView(source, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid' and method 'onClick'");
      target.bindingManyReadRfid = (TextView) finder.castView(view, R.id.binding_many_read_rfid, "field 'bindingManyReadRfid'");
      view2131296363 = view;
      // All four listeners call the same target.onClick, which tells the views apart by id; the
      // debouncing base class drops clicks that come too quickly after one another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_label_unbind_back, "method 'onClick'");
      view2131296352 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_many_binding, "method 'onClick'");
      view2131296359 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.binding_label_unbind_cline, "method 'onClick'");
      view2131296353 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so unbind must run exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingLabelUnbindList = null;
      target.bindingManyReadRfid = null;

      // Listeners are removed before the references are dropped, so the views stop holding the
      // fragment through the anonymous listeners.
      view2131296363.setOnClickListener(null);
      view2131296363 = null;
      view2131296352.setOnClickListener(null);
      view2131296352 = null;
      view2131296359.setOnClickListener(null);
      view2131296359 = null;
      view2131296353.setOnClickListener(null);
      view2131296353 = null;

      this.target = null;
    }
  }
}
