/*
 * Connects a BindingLabelUserFragment to its inflated views. bind hands all the work to an
 * InnerUnbinder, whose constructor fills four of the fragment's view fields and gives five views
 * debounced click listeners. Each listener forwards to the fragment's single onClick. The unbinder
 * keeps its own references to the five clickable views so that unbind can detach their listeners
 * and null the fragment's fields. unbind works once; a second call throws.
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

public class BindingLabelUserFragment$$ViewBinder<T extends BindingLabelUserFragment> implements ViewBinder<T> {
	/**
	 * source is the view or object that the Finder searches for the ids; the lookups and listener
	 * wiring all happen in the returned unbinder's constructor.
	 */
	@Override public Unbinder bind(final Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends BindingLabelUserFragment> implements Unbinder {
		protected T target;

		/**
		 * These five references are set once in the constructor and exist only so unbind can
		 * remove the listeners it added.
		 */
		private View rfidView;

		private View backView;

		private View userBtnView;

		private View closeUserBtnView;

		private View showBtnView;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			View view;
			// Required lookups throw if the id is absent from source; the quoted description is
			// used in that error message.
			target.bindingLabelAlarmTag = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_tag, "field 'bindingLabelAlarmTag'", EditText.class);
			target.bindingLabelAlarmEpc = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_epc, "field 'bindingLabelAlarmEpc'", TextView.class);
			target.bindingLabelAlarmMessage = finder.findRequiredViewAsType(source, R.id.binding_label_alarm_message, "field 'bindingLabelAlarmMessage'", TextView.class);
			// The rfid button is both a field and a click target, so it is found once as a plain
			// View, then cast for the field and kept for listener removal.
			view = finder.findRequiredView(source, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid' and method 'onClick'");
			target.bindingLabelAlarmRfid = finder.castView(view, R.id.binding_label_alarm_rfid, "field 'bindingLabelAlarmRfid'");
			rfidView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// The back, user, close-user and show views have no fragment field, only a click
			// handler; onClick tells them apart by view id.
			view = finder.findRequiredView(source, R.id.binding_label_alarm_back, "method 'onClick'");
			backView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.binding_label_user_btn, "method 'onClick'");
			userBtnView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.binding_label_close_user_btn, "method 'onClick'");
			closeUserBtnView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.binding_label_user_show_btn, "method 'onClick'");
			showBtnView = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			// target is nulled at the end of unbind, so this check is what rejects a second call.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.bindingLabelAlarmTag = null;
			target.bindingLabelAlarmEpc = null;
			target.bindingLabelAlarmMessage = null;
			target.bindingLabelAlarmRfid = null;

			// Listeners are detached before the references are dropped so the views can no longer
			// call into the fragment after unbinding.
			rfidView.setOnClickListener(null);
			rfidView = null;
			backView.setOnClickListener(null);
			backView = null;
			userBtnView.setOnClickListener(null);
			userBtnView = null;
			closeUserBtnView.setOnClickListener(null);
			closeUserBtnView = null;
			showBtnView.setOnClickListener(null);
			showBtnView = null;

			this.target = null;
		}
	}
}
