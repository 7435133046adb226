/*
 * Connects a BindingLabelWriteFragment to its inflated layout. bind hands the work to
 * InnerUnbinder, whose constructor looks up nine views by id and stores them in the fragment's
 * fields. It also gives three views click listeners that all call the fragment's single onClick.
 * The unbinder keeps those three views so that unbind can later null the fields, detach the
 * listeners and drop the fragment, which it allows only once.
 */
package com.pelsatra.app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class BindingLabelWriteFragment$$ViewBinder<T extends BindingLabelWriteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in the unbinder's constructor, so the returned object
    // is already bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BindingLabelWriteFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach this view's click listener.
     */
    private View rfidView;

    private View btnView;

    /**
     * The back view has no field on the fragment, so this reference is the only handle unbind has
     * to clear its listener.
     */
    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
      // quoted text names the field in that error.
      target.bindingLabelAlarmTag = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_tag, "field 'bindingLabelAlarmTag'", EditText.class);
      target.bindingLabelAlarmEpc = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_epc, "field 'bindingLabelAlarmEpc'", TextView.class);
      target.bindingLabelAlarmSku = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_sku, "field 'bindingLabelAlarmSku'", TextView.class);
      target.bindingLabelAlarmCode = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_code, "field 'bindingLabelAlarmCode'", TextView.class);
      target.bindingLabelAlarmName = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_name, "field 'bindingLabelAlarmName'", TextView.class);
      target.bindingLabelAlarmMessage = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_message, "field 'bindingLabelAlarmMessage'", TextView.class);
      // This view serves as both a field and a click target, so it is found once and then cast,
      // rather than looked up twice.
      view = finder.findRequiredView(source, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid' and method 'onClick'");
      target.bindingLabelAlarmRfid = (Button) finder.castView(view, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid'");
      rfidView = view;
      // The debouncing listener forwards to the fragment's onClick, which tells the three buttons
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.bindingLabelName = finder.findRequiredViewAsType(source, R.id.binding_label_name, "field 'bindingLabelName'", TextView.class);
      view = finder.findRequiredView(source, R.id.binding_label_alarm_btn, "field 'bindingLabelAlarmBtn' and method 'onClick'");
      target.bindingLabelAlarmBtn = (Button) finder.castView(view, R.id.binding_label_alarm_btn, "field 'bindingLabelAlarmBtn'");
      btnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Only a click handler is bound for the back view; no field on the fragment receives it.
      view = finder.findRequiredView(source, R.id.binding_label_alarm_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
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

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous listeners that point back at the target.
      rfidView.setOnClickListener(null);
      rfidView = null;
      btnView.setOnClickListener(null);
      btnView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Clearing target is what makes any later unbind call fail.
      this.target = null;
    }
  }
}
