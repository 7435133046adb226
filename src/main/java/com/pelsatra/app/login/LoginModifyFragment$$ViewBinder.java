/*
 * Binds a LoginModifyFragment to its views with ButterKnife: the InnerUnbinder constructor fills
 * the four EditText fields and sends clicks on the back, cancel and confirm views to the
 * fragment's onClick, keeping those three views so unbind can remove their listeners. Every lookup
 * is a required one, so a layout missing any of these ids fails the bind rather than leaving a
 * field null.
 */
package com.pelsatra.app.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LoginModifyFragment$$ViewBinder<T extends LoginModifyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginModifyFragment> implements Unbinder {
    protected T target;

    private View view2131297270;

    private View view2131297271;

    private View view2131297272;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.loginModiftyUser = finder.findRequiredViewAsType(source, R.id.login_modifty_user, "field 'loginModiftyUser'", EditText.class);
      target.loginModiftyOldPassword = finder.findRequiredViewAsType(source, R.id.login_modifty_old_password, "field 'loginModiftyOldPassword'", EditText.class);
      target.loginModiftyNewPassword = finder.findRequiredViewAsType(source, R.id.login_modifty_new_password, "field 'loginModiftyNewPassword'", EditText.class);
      target.loginModiftyNewPasswordTow = finder.findRequiredViewAsType(source, R.id.login_modifty_new_password_tow, "field 'loginModiftyNewPasswordTow'", EditText.class);
      // Each listener calls target.onClick with the clicked view, and the fragment tells the three
      // apart by view id.
      view = finder.findRequiredView(source, R.id.login_modifty_back, "method 'onClick'");
      view2131297270 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_modifty_cancel, "method 'onClick'");
      view2131297271 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_modifty_confirm, "method 'onClick'");
      view2131297272 = view;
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
      // Clearing this.target as the last step makes this check reject any later call, so unbind
      // runs at most once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fragment's fields and the listeners removes the links between the views and
      // the fragment once its view is torn down.
      target.loginModiftyUser = null;
      target.loginModiftyOldPassword = null;
      target.loginModiftyNewPassword = null;
      target.loginModiftyNewPasswordTow = null;

      view2131297270.setOnClickListener(null);
      view2131297270 = null;
      view2131297271.setOnClickListener(null);
      view2131297271 = null;
      view2131297272.setOnClickListener(null);
      view2131297272 = null;

      this.target = null;
    }
  }
}
