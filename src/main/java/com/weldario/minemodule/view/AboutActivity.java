/*
 * Shows the company's contact details under a toolbar with a white back arrow and light status-bar
 * text. initView looks up the views. initData then fills them from the AboutModel held in the
 * app-wide config, and loads the map image only when a URL is present. initData relies on initView
 * having run first, because it writes into the fields found there.
 */
package com.weldario.minemodule.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.base.BaseActivity;
import com.weldario.basemodule.base.CustomToolbar;
import com.weldario.basemodule.model.login_model.AboutModel;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.basemodule.utils.ShowImageUtils;
import com.weldario.minemodule.R;

/**
 * @desc 关于我们界面
 */
public class AboutActivity extends BaseActivity {
    private FrameLayout fl_bg;
    private TextView tv_contact;
    private TextView tv_fax;
    private TextView tv_email;
    private TextView tv_address;
    private ImageView iv_map;

    @Override
    public void configToolbar(CustomToolbar toolbar) {
        // Opaque white title, matching the white back arrow.
        toolbar.setToolbarVisible(true)
                .setTitleColor(Color.WHITE)
                .setElevation(0)
                .setToolbarVisible(true)
                .setLeftIcon(R.drawable.back_arrow_white)
                .setBackground(R.drawable.rectangle_072344)
                .setTitle("");
    }

    @Override
    public int getContentView() {
        return R.layout.acitivity_about;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // This runs after the base status-bar setup, so its ImmersionBar call with light
        // (non-dark) font is applied last for this screen.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // The config, or its about section, may be null. In that case the text views and map keep
        // whatever the layout defines.
        ConfigInfo configInfo= BaseApplication.getInstance().getConfigManager().getConfigInfo();
        if(configInfo!=null){
            AboutModel aboutModel= configInfo.getAboutUs();
            if(aboutModel!=null){
                tv_contact.setText(aboutModel.getContactInformation());
                tv_fax.setText(aboutModel.getFax());
                tv_email.setText(aboutModel.getEmail());
                tv_address.setText(aboutModel.getCompanyAddress());
                String imgUrl=aboutModel.getCompanyAddressMap();
                // A null or empty URL skips the image load. Otherwise the URL is handed to
                // ShowImageUtils together with the about_company_map drawable.
                if(!TextUtils.isEmpty(imgUrl)){
                    ShowImageUtils.showImageView(getContext(),R.drawable.about_company_map,imgUrl,iv_map);
                }
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
       // Binds the fields that initData later writes to. If an id were missing from
       // acitivity_about, findViewById would return null for it.
       fl_bg=findViewById(R.id.fl_bg);
       tv_contact=findViewById(R.id.tv_contact);
       tv_fax=findViewById(R.id.tv_fax);
       tv_email=findViewById(R.id.tv_email);
       tv_address=findViewById(R.id.tv_address);
       iv_map=findViewById(R.id.iv_map);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }
}
