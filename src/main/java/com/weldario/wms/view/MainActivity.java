/*
 * Home screen with three icon-only bottom tabs whose fragments come from other modules through
 * ARouterManagerUtils. initView builds the tab entities and fragments and gives them to
 * CommonTabLayout, which shows them in the R.id.main container. showTitle restyles the status bar
 * whenever the tab changes, whether by a user tap, a restored state or a new intent carrying
 * homePageIndex. The current tab is saved in onSaveInstanceState and read back in onCreate, and
 * Back must be pressed twice within one second to finish.
 */
package com.weldario.wms.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.weldario.basemodule.base.BaseActivity;
import com.weldario.basemodule.base.CustomToolbar;
import com.weldario.basemodule.utils.ARouterManagerUtils;
import com.weldario.basemodule.utils.CommonUtils;
import com.weldario.resmodule.entity.TabEntity;
import com.weldario.wms.R;
import com.weldario.wms.contract.MainContract;
import com.weldario.wms.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页三个Tab的主Activity
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View {
    private CommonTabLayout commonTab;
    private List<String> mTitles;
    private List<Integer> mIconSelectIds;
    private List<Integer> mIconUnselectedIds;
    private ArrayList<Fragment> mFragments;
    private ArrayList<CustomTabEntity> mTabEntities;
    /**
     * Tab shown at setup and after onNewIntent; initView clamps it to the last tab when it is out
     * of range, but onNewIntent does not.
     */
    private int index = 0;

    /**
     * 点击返回键时的时间
     */
    private double mLastClickTime;

    /**
     * The toolbar is hidden and the status bar made transparent for every tab. Tabs 0 and 1 use
     * dark status bar text and tab 2 uses light text; any other index changes nothing.
     */
    private void showTitle(int index) {
        switch (index) {
            case 0:
            case 1:
                mCustomToolbar.setToolbarVisible(false);
                ImmersionBar.with(this)
                        .statusBarColor("#00000000")
                        .statusBarDarkFont(true)
                        .init();
                break;
            case 2:
                mCustomToolbar.setToolbarVisible(false);
                ImmersionBar.with(this)
                        .statusBarColor("#00000000")
                        .statusBarDarkFont(false)
                        .init();
                break;
        }
    }

    @Override
    public void configToolbar(CustomToolbar mCustomToolbar) {
        mCustomToolbar.setToolbarVisible(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new MainPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String[] titles = new String[]{"", "", ""};
        // The normal drawables go to the unselected icon list and the selected drawables to the
        // selected list, matched by position to the three tabs.
        Integer[] selectIcons = new Integer[]{R.drawable.icon_inventory_normal, R.drawable.icon_stock_normal, R.drawable.icon_mine_normal};
        Integer[] selectedIcons = new Integer[]{R.drawable.icon_inventory_selected, R.drawable.icon_stock_selected, R.drawable.icon_mine_selected};
        mTitles = new ArrayList<>(Arrays.asList(titles));
        mIconSelectIds = new ArrayList<>(Arrays.asList(selectedIcons));
        mIconUnselectedIds = new ArrayList<>(Arrays.asList(selectIcons));
        // An index past the end becomes the last tab; for example, 5 becomes 2, while the initial
        // 0 stays 0.
        index = index >= mTitles.size() ? mTitles.size() - 1 : index;
        mTabEntities = new ArrayList<>();
        mFragments = new ArrayList<>();
        commonTab = findViewById(R.id.ctl_bottom);
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), mIconSelectIds.get(i), mIconUnselectedIds.get(i)));
        }
        //用ARouter获取各模块的Fragment
        Fragment inventoryFragment = ARouterManagerUtils.gotoIMInventoryFragment();
        Fragment stockFragment = ARouterManagerUtils.gotoSIStockFragment(0);
        Fragment mineFragment = ARouterManagerUtils.gotoMMMineFragment();
        // If any module fragment is missing, a toast is shown and none of the three is added, so
        // the tab layout receives an empty fragment list.
        if (inventoryFragment == null || stockFragment == null || mineFragment == null) {
            CommonUtils.showToast(mContext, "业务组件单独调试不应该跟其他业务Module产生交互，如果你依然想要在运行期依赖其它组件，那么请参考MainModule");
        } else {
            mFragments.add(inventoryFragment);
            mFragments.add(stockFragment);
            mFragments.add(mineFragment);
        }
        commonTab.setTabData(mTabEntities, this, R.id.main, mFragments);
        commonTab.setCurrentTab(index);
        // 40 by 40 icons with no margin and a text size of zero make the tabs icon-only, matching
        // the empty titles.
        commonTab.setIconHeight(40);
        commonTab.setIconWidth(40);
        commonTab.setIconMargin(0);
        commonTab.setTextsize(0);
        showTitle(index);
        // Only a change of selection restyles the status bar; tapping the current tab again does
        // nothing.
        commonTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTitle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // mLastClickTime starts at 0, so the first press always shows the hint. For example, a
        // press at 5000 ms records 5000, and a second press at 5600 ms is 600 ms later, which is
        // not above 1000, so the activity finishes.
        if ((System.currentTimeMillis() - mLastClickTime) > 1000) {
            Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
            mLastClickTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activty_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the tab stored under saveCurrentIndex, defaulting to 0, and reapplies its
        // status bar style.
        if (savedInstanceState != null) {
            int currentTab = savedInstanceState.getInt("saveCurrentIndex", 0);
            commonTab.setCurrentTab(currentTab);
            showTitle(currentTab);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //在onNewIntent中需要接收Intent中的数据,所以需要重新设置一下Intent
        setIntent(intent);
        super.onNewIntent(intent);
        // The index defaults to 0 when the extra is absent.
        index = intent.getIntExtra("homePageIndex", 0);
        commonTab.setCurrentTab(index);
        showTitle(index);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing drops everything the superclass stored, so the bundle carries only the current
        // tab index that onCreate reads back.
        outState.clear();
        outState.putInt("saveCurrentIndex", commonTab.getCurrentTab());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
