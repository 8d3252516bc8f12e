/*
 * initView wires the skip text, and initData creates the presenter before sending the config
 * request; the presenter answers with refreshUI or requestFail. The countdown, a tap on the skip
 * text and a failed request all end in goOn, whose finished flag lets gotoLoginOrMain run at most
 * once per screen. goOn and onDestroy both stop the countdown through the static
 * TimeUtils.timeCancel.
 */
package com.weldario.wms.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldario.basemodule.base.BaseActivity;
import com.weldario.basemodule.base.CustomToolbar;
import com.weldario.basemodule.common.TimeUtils;
import com.weldario.basemodule.model.app_model.WelcomeModel;
import com.weldario.basemodule.utils.kotlin.ImageViewEKt;
import com.weldario.wms.R;
import com.weldario.wms.contract.WelcomeContract;
import com.weldario.wms.presenter.WelcomePresenter;

/**
 * 启动页: asks for the config, shows the start picture for its figureShowTime seconds (or until
 * skipped), then opens Login or Main. A failed request goes on at once.
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements WelcomeContract.View {
    /** Seconds shown when figureShowTime is missing or not a number. */
    private static final int DEFAULT_SHOW_TIME = 3;
    private ImageView iv_splash;
    private TextView tv_skip;
    /**
     * Seconds left to show; each tick reads it and then lowers it.
     */
    private int remaining;
    /**
     * Set by the first goOn; every later call returns at once.
     */
    private boolean finished;

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void configToolbar(CustomToolbar toolbar) {
        toolbar.setToolbarVisible(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_splash = findViewById(R.id.iv_splash);
        tv_skip = findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(v -> goOn());
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new WelcomePresenter(this);
        mPresenter.requestConfig();
    }

    @Override
    public void refreshUI(WelcomeModel data) {
        ImageViewEKt.glideIntoAsBitmapPath(iv_splash, data.getStarTheFigure());
        remaining = parseShowTime(data.getFigureShowTime());
        // Each tick shows the count and then lowers it: with figureShowTime "3" the ticks show 3,
        // 2 and 1, and the fourth tick calls goOn.
        TimeUtils.timeTask(this, () -> {
            if (remaining <= 0) {
                goOn();
            } else {
                tv_skip.setText(getString(R.string.welcome_skip, remaining));
                remaining--;
            }
        });
    }

    static int parseShowTime(String showTime) {
        try {
            // " 5 " gives 5, and "-2" gives 0, which ends on the first tick; null
            // (NullPointerException) and "abc" (NumberFormatException) fall to the default.
            return Math.max(0, Integer.parseInt(showTime.trim()));
        } catch (RuntimeException e) {
            return DEFAULT_SHOW_TIME;
        }
    }

    @Override
    public void requestFail() {
        goOn();
    }

    private void goOn() {
        if (finished) {
            return;
        }
        // Set before cancelling and navigating, so a tick or tap that arrives during goOn does
        // nothing.
        finished = true;
        TimeUtils.timeCancel();
        mPresenter.gotoLoginOrMain();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here as well, so no tick reaches a destroyed screen.
        TimeUtils.timeCancel();
        super.onDestroy();
    }
}
