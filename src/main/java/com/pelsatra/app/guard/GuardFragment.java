/*
 * Shows a grid menu of up to three guard modules and opens the matching screen when a tile is
 * tapped. onCreateView inflates the layout and binds views through ButterKnife. initData then
 * builds the tile list from per-account switches read through HandAccountHelper, sets up the
 * adapter and span rules, and registers a click handler. Each tile is identified by its label
 * string, which serves both as its display name and as the key for click dispatch.
 */
package com.pelsatra.app.guard;

import android.extend.app.BaseFragment;
import android.os.Bundle;
import android.recycler.GridRecyclerView;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelsatra.BaseAppActivity;
import com.pelsatra.ModulesAdapter;
import com.pelsatra.app.Config;
import com.pelsatra.app.R;
import com.pelsatra.app.SpacesItemDecoration;
import com.pelsatra.app.data.ModulesBean;
import com.pelsatra.app.guard.door.DisplaySecurityDoorFragment;
import com.pelsatra.app.guard.guard_against_theft.DisplayGuardAgainstTheftFragment;
import com.pelsatra.app.guard.income_against_theft.IncomeAgainstTheftFragment;
import com.pelsatra.app.login.HandAccountHelper;
import com.pelsatra.app.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuardFragment extends BaseFragment {
   @BindView(R.id.inbound_title)
   TextView inboundTitle;
   @BindView(R.id.guard_layout_recycler)
   GridRecyclerView guardLayoutRecycler;
   /**
    * Created in initData and given the same list object as modulesBeen, so the span lookup and the
    * adapter see the same tiles.
    */
   private ModulesAdapter modulesAdapter;
   Unbinder unbinder;
   //模块数据

   private List<ModulesBean> modulesBeen =new ArrayList<ModulesBean>();
   //传递数据固定值
   
   private String guardDisplay;
   /**
    * Read from resources in addModulData and later compared with the tapped tile's name, so tile
    * names and dispatch keys come from the same strings.
    */
   private String guardDoor;
   private String guardIncome;

   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view =inflater.inflate(R.layout.guard_layout,container,false);
      // Binding has to come before initData, which uses guardLayoutRecycler.
      unbinder = ButterKnife.bind(this,view);
      initData();
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Releases the views bound in onCreateView; the Unbinder throws if it is unbound a second
      // time.
      unbinder.unbind();
   }

   /**
    * Appends one tile for each module enabled for the account, in the fixed order display, door,
    * income. With none enabled the list stays empty and the grid shows nothing.
    */
   private void addModulData(){
      guardDisplay =getResources().getString(R.string.guard_display);
      guardDoor =getResources().getString(R.string.guard_door);
      guardIncome =getResources().getString(R.string.guard_income);
      if (HandAccountHelper.getDisplayTheft(getActivity())){
         ModulesBean modulesBean =new ModulesBean();
         modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_guard_display_btn));
         modulesBean.setModulName(guardDisplay);
         modulesBeen.add(modulesBean);
      }
      if (HandAccountHelper.getAntiTheftDoor(getActivity())){
         ModulesBean modulesBean =new ModulesBean();
         modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_guard_door_btn));
         modulesBean.setModulName(guardDoor);
         modulesBeen.add(modulesBean);
      }
      if (HandAccountHelper.getAntiTheftIncome(getActivity())){
         ModulesBean modulesBean =new ModulesBean();
         modulesBean.setModulIg(getResources().getDrawable(R.drawable.selector_guard_income_btn));
         modulesBean.setModulName(guardIncome);
         modulesBeen.add(modulesBean);
      }
   }
   private void initData() {
      addModulData();
      modulesAdapter=new ModulesAdapter(modulesBeen,getActivity());
      guardLayoutRecycler.addItemDecoration(new SpacesItemDecoration(1,1,1,1,false));
      guardLayoutRecycler.setAdapter(modulesAdapter);
      // With an even count every tile takes one span, and with an odd count the last tile takes
      // the whole row. For three tiles, positions 0 and 1 return 1 and position 2 returns
      // getSpanCount(), so the last odd tile never sits at half width.
      guardLayoutRecycler.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            if (modulesBeen.size()%2==0){
               return 1;
            }else {
               // with an odd count the last item spans the whole row
               if (position==modulesBeen.size()-1){
                  return guardLayoutRecycler.getSpanCount();
               }
               return 1;
            }

         }
      });
      // Matches the tapped tile's name against the labels used to build the tiles, and a name that
      // matches none of them does nothing.
      modulesAdapter.OnitemClike(new ModulesAdapter.ModulesOnitemClike() {
         @Override
         public void onItemClike(String name) {
            if (BaseAppActivity.isStrCompare(name,guardDisplay)){
               BaseFragment.add(getActivity(), new DisplayGuardAgainstTheftFragment(), true);
            }else if (BaseAppActivity.isStrCompare(name,guardDoor)){
               // The door screen opens only when there is a current user; otherwise the login
               // screen starts and the door fragment is not added.
               if (Config.getCurrentUser() != null)
               {
                  BaseFragment.add(getActivity(), new DisplaySecurityDoorFragment(), true);
               }else {
                  LoginActivity.launchMe(getActivity());
               }

            }else if (BaseAppActivity.isStrCompare(name,guardIncome)){
               BaseFragment.add(getActivity(), new IncomeAgainstTheftFragment(), true);
            }

         }
      });
   }

   @OnClick(R.id.guard_back)
   public void onViewClicked() {
      // Hands off to the activity, so the on-screen back control acts like the system back key.
      getActivity().onBackPressed();
   }
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Consumes the first Enter press so it never reaches the base handler, while held-key
      // repeats and every other key fall through to super. The check reads the event's own key
      // code rather than the keyCode argument.
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0) {

         return true;
      }
      return super.onKeyDown(keyCode, event);
   }
}
