/*
 * Connects a BindingLabelAlarmFragment to its layout through ButterKnife. bind creates an
 * InnerUnbinder, and its constructor looks up nine views by id and stores them in the fragment's
 * fields. It also gives the read, bind and back views debounced click listeners, and all three
 * forward to the fragment's onClick. Those three views are kept so that unbind can detach the
 * listeners, clear the fragment's fields and drop the target. A second unbind throws.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingLabelAlarmFragment$$ViewBinder<T extends BindingLabelAlarmFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run at once in the constructor, so binding a layout that lacks any of these ids
    // fails here rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingLabelAlarmFragment> implements Unbinder {
    /**
     * Set to null by unbind, which then treats null as the sign that bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View rfidView;

    private View btnView;

    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bindingLabelAlarmTag = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_tag, "field 'bindingLabelAlarmTag'", EditText.class);
      target.bindingLabelAlarmEpc = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_epc, "field 'bindingLabelAlarmEpc'", TextView.class);
      target.bindingLabelAlarmSku = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_sku, "field 'bindingLabelAlarmSku'", TextView.class);
      target.bindingLabelAlarmCode = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_code, "field 'bindingLabelAlarmCode'", TextView.class);
      target.bindingLabelAlarmName = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_name, "field 'bindingLabelAlarmName'", TextView.class);
      target.bindingLabelAlarmMessage = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_message, "field 'bindingLabelAlarmMessage'", TextView.class);
      // This view is both a field and a click source, so it is fetched once untyped, cast for the
      // field and reused for the listener. The description string names both for the failure
      // message.
      view = finder.findRequiredView(source, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid' and method 'onClick'");
      target.bindingLabelAlarmRfid = finder.castView(view, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid'");
      rfidView = view;
      // The debouncing listener drops clicks that come in quick succession before forwarding to
      // the fragment.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.bindingLabelName = finder.findRequiredViewAsType(source, R.id.binding_label_name, "field 'bindingLabelName'", TextView.class);
      view = finder.findRequiredView(source, R.id.binding_label_alarm_btn, "field 'bindingLabelAlarmBtn' and method 'onClick'");
      target.bindingLabelAlarmBtn = finder.castView(view, R.id.binding_label_alarm_btn, "field 'bindingLabelAlarmBtn'");
      btnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back view gets only a listener; the fragment has no field for it.
      view = finder.findRequiredView(source, R.id.binding_label_alarm_back, "method 'onClick'");
      backView = view;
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
      // Calling unbind twice throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.bindingLabelAlarmTag = null;
      target.bindingLabelAlarmEpc = null;
      target.bindingLabelAlarmSku = null;
      target.bindingLabelAlarmCode = null;
      target.bindingLabelAlarmName = null;
      target.bindingLabelAlarmMessage = null;
      target.bindingLabelAlarmRfid = null;
      target.bindingLabelName = null;
      target.bindingLabelAlarmBtn = null;

      // Removing the listeners stops the views from keeping the fragment reachable after
      // unbinding.
      rfidView.setOnClickListener(null);
      rfidView = null;
      btnView.setOnClickListener(null);
      btnView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
