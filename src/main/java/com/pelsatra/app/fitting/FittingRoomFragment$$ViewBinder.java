/*
 * Binds the fitting-room list's ScrollView to displayFittingRoomList and sends taps on the back
 * view to onViewClicked. unbind reverses both, and it may be called only once.
 */
package com.pelsatra.app.fitting;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

/**
 * bind returns a new unbinder whose constructor does every lookup at once.
 */
public class FittingRoomFragment$$ViewBinder<T extends FittingRoomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FittingRoomFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can clear this view's click listener.
     */
    private View view2131297138;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing view, or one that isn't a ScrollView, makes findRequiredViewAsType throw, with
      // the field named in the message.
      target.displayFittingRoomList = finder.findRequiredViewAsType(source, R.id.display_fitting_room_list, "field 'displayFittingRoomList'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.fitting_room_back, "method 'onViewClicked'");
      view2131297138 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because target is set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayFittingRoomList = null;

      view2131297138.setOnClickListener(null);
      view2131297138 = null;

      this.target = null;
    }
  }
}
