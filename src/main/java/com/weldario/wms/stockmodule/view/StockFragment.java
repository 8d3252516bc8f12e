/*
 * Hosts the stock-in and stock-out list pages in a ViewPager under a two-segment tab bar. The two
 * controls follow each other both ways. The page shown first comes from the "index" argument.
 * Later, a FreshStockInListMsg on RxBus can switch the page to the index it carries.
 */
package com.weldario.wms.stockmodule.view;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.weldario.basemodule.adapter.CustomerPagerAdapter;
import com.weldario.basemodule.base.BaseFragment;
import com.weldario.basemodule.base.BasePresenter;
import com.weldario.basemodule.base.CustomToolbar;
import com.weldario.basemodule.common.Logger;
import com.weldario.basemodule.event.RxBus;
import com.weldario.basemodule.event.msg.FreshStockInListMsg;
import com.weldario.wms.stockmodule.R;

import java.util.ArrayList;

/**
 * Route path used to look this fragment up by path instead of by class.
 */
@Route(path = "/si/StockFragment")
public class StockFragment extends BaseFragment<BasePresenter> {

    private ViewPager viewPager;
    private SegmentTabLayout sgtab;
    /**
     * Page order must match mTitles: position 0 is the stock-in list, position 1 the stock-out
     * list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "入库", "出库"
    };
    /**
     * Current page position, taken first from the arguments and later from bus messages.
     */
    private int index = 0;

    @Override
    public void configToolbar(CustomToolbar customToolbar) {
        // The tab bar replaces the toolbar, so the toolbar is hidden.
        customToolbar.setToolbarVisible(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Subscribes to bus messages that switch the visible page.
        initRxBus();
    }

    @Override
    protected void initView(View view) {
        // Needs an arguments bundle to be present; if it lacks "index", the first page (stock-in)
        // is shown.
        index = getArguments().getInt("index", 0);
        ArrayList<String> tabTitles = new ArrayList<>();
        // The same three-item list is passed to both list fragments.
        tabTitles.add("0");
        tabTitles.add("1");
        tabTitles.add("2");
        //每个tab页面
        mFragments.add(StockInListedFragment.newInstance(tabTitles));
        mFragments.add(StockOutListedFragment.newInstance(tabTitles));

        viewPager = view.findViewById(R.id.vp_page);
        // The child fragment manager is used because the pages are nested inside this fragment.
        CustomerPagerAdapter adapter = new CustomerPagerAdapter(getChildFragmentManager(),mTitles,mFragments);
        viewPager.setAdapter(adapter);
        sgtab = view.findViewById(R.id.sgtab);
        sgtab.setTabData(mTitles);
        //分段栏
        sgtab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a segment moves the pager to the same position.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        //ViewPager切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the selected segment so both stay aligned.
                sgtab.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Called after both listeners are attached, so a non-zero start index also updates the
        // segment bar.
        viewPager.setCurrentItem(index);
    }

    private void initRxBus(){
        register(RxBus.getInstanceBus().doSubscribe(FreshStockInListMsg.class,
                msg -> {
                    // The message's index is used directly as a page position, so only 0 or 1 is
                    // valid here. viewPager must already be set by initView when a message
                    // arrives.
                    index = msg.getIndex();
                    viewPager.setCurrentItem(index);
                }, e ->
                        Logger.e(e.toString()))
        );
    }


}
