/*
 * Binds OutBoundBoxSearchFragment's views with ButterKnife. bind creates an InnerUnbinder, whose
 * constructor looks each view up in source, stores the code field and the XListView on the target,
 * and routes clicks on the back and search buttons to target.onClick(View). The unbinder keeps
 * both clicked views so that unbind can detach their listeners and drop every reference it set.
 */
package com.pelsatra.app.out.box;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

@SuppressWarnings("ALL")
public class OutBoundBoxSearchFragment$$ViewBinder<T extends OutBoundBoxSearchFragment> implements  ViewBinder<T>{


	@Override
	public Unbinder bind(Finder finder, T target, Object source) {

		return new InnerUnbinder<T>(target, finder, source);

	}
	protected static class InnerUnbinder<T extends OutBoundBoxSearchFragment> implements Unbinder{

		protected T target;

		private View view2131297410;

		private View view2131297411;

		protected InnerUnbinder(final T target, Finder finder, Object source) { this.target = target;


			// findRequiredViewAsType fails with the quoted description if the id is absent or the
			// view has another type, so the layout must hold both views.
			target.outBoundBoxSearchCode = finder.findRequiredViewAsType(source, R.id.out_bound_box_search_code, "field 'outBoundBoxSearchCode'", EditText.class);
			target.outBoundBoxSearchList = finder.findRequiredViewAsType(source, R.id.out_bound_box_search_list, "field 'outBoundBoxSearchList'", XListView.class);

			view2131297410 = finder.findRequiredView(source, R.id.out_bound_box_search_back, "method 'onClick'");
			// The debouncing listener ignores a repeat click that lands before the previous one is
			// handled, and it passes the clicked view on so one onClick serves both buttons.
			view2131297410.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);

				}

			});

			view2131297411 = finder.findRequiredView(source, R.id.out_bound_box_search_btn, "method 'onClick'");
			view2131297411.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);

				}

			});

		}


		@Override
		public void unbind() {

			T target=this.target;

			// A second unbind fails here because the first one ends by nulling target.
			if(target==null) throw new IllegalStateException("Bindings already cleared.");

			target.outBoundBoxSearchCode = null;
			target.outBoundBoxSearchList = null;

			view2131297410.setOnClickListener(null);
			view2131297410=null;
			view2131297411.setOnClickListener(null);
			view2131297411=null;
			this.target = null;

		}

	}

}
