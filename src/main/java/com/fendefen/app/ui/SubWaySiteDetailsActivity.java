/*
 * Shows the subway site details layout and closes when the iv_fanhui image is tapped; the activity
 * is itself the click listener and tells views apart by id.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

public class SubWaySiteDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIv_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subwaysitedetails);

        initView();

    }



    /**
     * Runs after setContentView, since findViewById needs the inflated layout.
     */
    private void initView() {
        mIv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        mIv_fanhui.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui://返回
                finish();
                break;
        }
    }
}
