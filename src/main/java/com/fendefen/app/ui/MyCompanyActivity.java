/*
 * Shows a fixed list of five address strings in a ListView through MyCompanyAdapter, with the
 * first and last entries the same. initView finds the views, attaches the adapter and registers
 * the activity as click listener for the map-location text and the back icon. onClick opens
 * MapActivity through overlay for the first, and the back icon closes the screen.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendefen.app.R;
import com.fendefen.app.adapters.MyCompanyAdapter;
import com.renlavex.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的--->我的地址公司
 */
public class MyCompanyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIv_company_fanhui;
    private TextView mTv_map_location;
    private ListView mLv_company;
    private MyCompanyAdapter mCompanyAdapter;
    /**
     * The list is fixed when the activity is built. Nothing here adds to it or removes from it.
     */
    private List<String> mDatas = new ArrayList<String>(Arrays.asList("人民解放碑","星光路2号","金竹路118号","大竹林银竹苑站牌","人民解放碑"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycompany);
        initView();
    }

    private void initView() {
        mIv_company_fanhui = (ImageView) findViewById(R.id.iv_company_fanhui);
        mTv_map_location = (TextView) findViewById(R.id.tv_maplocation);
        mLv_company  = (ListView) findViewById(R.id.lv_company);
        mCompanyAdapter = new MyCompanyAdapter(this,mDatas);
        mLv_company.setAdapter(mCompanyAdapter);

        // Only these two views report clicks, and taps on list rows are not handled in this class.
        mIv_company_fanhui.setOnClickListener(this);
        mTv_map_location.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_maplocation:
                overlay(MapActivity.class);
                break;
            case R.id.iv_company_fanhui:
                finish();
                break;
        }
    }
}
