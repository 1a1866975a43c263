package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

/**
 * 搜索结果
 */

public class DestinationResultActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_destinationSt)
    TextView tvDestinationSt;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Origin and destination ids are kept for later requests. Only the names are shown.
     */
    private String stid;
    private String destStid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_result);
        ButterKnife.bind(this);
        init();
    }

    /**
     * All four extras come from DestinationActivity. A missing extra reads as null, and setText
     * then leaves the label empty.
     */
    private void init() {
        Intent intent = getIntent();
        stid = intent.getStringExtra("stid");
        String stationname = intent.getStringExtra("stationname");
        String destStName = intent.getStringExtra("destStName");
        destStid = intent.getStringExtra("destStid");
        title.setText(stationname);
        tvDestinationSt.setText(destStName);
    }

    @OnClick({R.id.iv_desfanhui, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and clear both close this screen, which returns to the destination search.
            case R.id.iv_desfanhui:        //返回
            case R.id.tv_clear:
                finish();
                break;
        }
    }

    private void getLinesbystop() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ty", "linesbystop ");
        jsonObject.addProperty("token", myApp.getUserTicket());
        jsonObject.addProperty("city", MyApp.getSelectedCity());
        jsonObject.addProperty("stid", stid);
        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data) || isDestory) return;
            }
        });
    }


}
