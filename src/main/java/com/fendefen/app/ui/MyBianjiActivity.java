/*
 * Shows two address labels and lets the user open an editor for either one. After binding views in
 * onCreate, onResume re-reads the two stored addresses from myApp each time the screen returns to
 * the front, so a value saved while another screen was on top appears on return. Tapping the home
 * or company row starts MyHomeActivity with a "type" extra that says which address it is for.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

public class MyBianjiActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.home_txt)
    TextView homeTxt;
    @Bind(R.id.company_txt)
    TextView companyTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybianji);
        ButterKnife.bind(this);
        headTitle.setText("标签");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An address counts as missing when StringUtils.isStringNull says so, and the label then
        // keeps whatever it showed before.
        String haddress = myApp.getHaddress();
        if (!StringUtils.isStringNull(haddress))
            homeTxt.setText(haddress);
        String caddress = myApp.getCaddress();
        if (!StringUtils.isStringNull(caddress))
            companyTxt.setText(caddress);
    }

    @OnClick({R.id.return_lin, R.id.home_lin, R.id.company_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.home_lin:
                // A "type" of 1 selects the home address and 2 the company address, matching the
                // text views that onResume fills.
                Intent intent = new Intent(this, MyHomeActivity.class).putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.company_lin:
                Intent intent2 = new Intent(this, MyHomeActivity.class).putExtra("type", 2);
                startActivity(intent2);
                break;
        }
    }
}
