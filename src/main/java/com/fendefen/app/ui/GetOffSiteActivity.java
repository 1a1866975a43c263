/*
 * A screen whose only wired control is the back image iv_fanhui. initView registers the activity
 * itself as that image's click listener, and the click finishes the activity.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

public class GetOffSiteActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIv_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getoffsite);
        initView();
    }

    private void initView() {
        mIv_fanhui= (ImageView) findViewById(R.id.iv_fanhui);

        mIv_fanhui.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Any other view id reaches default and does nothing.
            case R.id.iv_fanhui:

                finish();

                break;

            default:break;


        }

    }
}
