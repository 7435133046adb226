/*
 * Connects a LoginFragment to its inflated views through ButterKnife: bind builds an
 * InnerUnbinder, whose constructor looks up each required view, stores four input and label views
 * plus loginSetting in the fragment's fields, and routes clicks on four views to the fragment's
 * single onClick. The unbinder keeps its own references to the clicked views so unbind can detach
 * their listeners and clear every field it set, and unbind may run only once per bind.
 */
package com.pelsatra.app.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * These four View fields hold the clicked views only so unbind can remove their listeners, and
     * they are null again after unbind.
     */
    private View view2131297277;

    private View view2131296412;

    private View view2131296413;

    private View view2131297278;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etLoginWarehouseName = finder.findRequiredViewAsType(source, R.id.et_login_warehouseName, "field 'etLoginWarehouseName'", EditText.class);
      target.etLoginUsername = finder.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
      target.etLoginPassword = finder.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
      target.tvVersionName = finder.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
      // The settings view is both a field and a click target, so it is found once as a plain View,
      // then cast to TextView for the field while the same view takes the listener.
      view = finder.findRequiredView(source, R.id.login_setting, "field 'loginSetting' and method 'onClick'");
      target.loginSetting = (TextView) finder.castView(view, R.id.login_setting, "field 'loginSetting'");
      view2131297277 = view;
      // DebouncingOnClickListener drops a second click that arrives before its re-enable runs, so
      // a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The login button, the code-login button and the update-password view are click targets
      // only, with no matching field on the fragment.
      view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
      view2131296412 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login_code, "method 'onClick'");
      view2131296413 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.login_update_password, "method 'onClick'");
      view2131297278 = view;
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
      // A null target means unbind already ran for this binder, so a second call fails here
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etLoginWarehouseName = null;
      target.etLoginUsername = null;
      target.etLoginPassword = null;
      target.tvVersionName = null;
      target.loginSetting = null;

      view2131297277.setOnClickListener(null);
      view2131297277 = null;
      view2131296412.setOnClickListener(null);
      view2131296412 = null;
      view2131296413.setOnClickListener(null);
      view2131296413 = null;
      view2131297278.setOnClickListener(null);
      view2131297278 = null;

      this.target = null;
    }
  }
}
