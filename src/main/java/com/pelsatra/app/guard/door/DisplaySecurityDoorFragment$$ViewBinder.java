/*
 * Binds the door-list fragment's views by id. It stores the scroll container in the fragment's
 * field and routes clicks on the back and refresh views to onViewClicked through debouncing
 * listeners. bind creates one InnerUnbinder, which keeps the target and both clicked views. unbind
 * clears the field, removes both listeners and drops the target.
 */
package com.pelsatra.app.guard.door;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplaySecurityDoorFragment$$ViewBinder<T extends DisplaySecurityDoorFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplaySecurityDoorFragment> implements Unbinder {
    protected T target;

    private View backView;

    private View referView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.displaySecurityDoorList = finder.findRequiredViewAsType(source, R.id.display_security_door_list, "field 'displaySecurityDoorList'", ScrollView.class);
      // Both views share one handler, and onViewClicked picks the action from the clicked view's
      // id.
      backView = finder.findRequiredView(source, R.id.display_security_door_back, "method 'onViewClicked'");
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      referView = finder.findRequiredView(source, R.id.display_security_door_refer, "method 'onViewClicked'");
      referView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target field doubles as the bound flag, so a second unbind throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displaySecurityDoorList = null;

      backView.setOnClickListener(null);
      backView = null;
      referView.setOnClickListener(null);
      referView = null;

      this.target = null;
    }
  }
}
