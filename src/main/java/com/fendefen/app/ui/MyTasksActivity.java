/*
 * Shows a tasks screen with a help icon and routes taps by view id. rel1 opens MyAcountActivity.
 * rel2, rel3 and rel4 each open BindActivity with an int "type" extra of 1, 2 or 3. The help icon
 * opens LoadWebviewActivity, and return_lin closes the screen.
 */
package com.fendefen.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;

@SuppressWarnings("ALL")
public class MyTasksActivity extends Activity {


    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.select_img)
    ImageView selectImg;
    @Bind(R.id.txt3)
    TextView txt3;
    @Bind(R.id.txt4)
    TextView txt4;
    @Bind(R.id.txt5)
    TextView txt5;
    @Bind(R.id.txt6)
    TextView txt6;
    @Bind(R.id.isbind_txt1)
    TextView isbindTxt1;
    @Bind(R.id.isbind_txt2)
    TextView isbindTxt2;
    @Bind(R.id.isbind_txt3)
    TextView isbindTxt3;
    @Bind(R.id.isbind_txt4)
    TextView isbindTxt4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytasks_layout);
        // Must run before headTitle and selectImg are touched below, or they are still null.
        ButterKnife.bind(this);
        headTitle.setText("我的任务");
        // The header image is shown explicitly here and given the help icon, which makes it this
        // screen's help button.
        selectImg.setVisibility(View.VISIBLE);
        selectImg.setImageResource(R.mipmap.wd_help);
    }

    @OnClick({R.id.return_lin, R.id.select_img, R.id.rel1, R.id.rel2, R.id.rel3, R.id.rel4})
    public void onClick(View view) {
        // Ids outside these six cases fall through with no effect.
        switch (view.getId()) {
            case R.id.rel1:
                startActivity(new Intent(this, MyAcountActivity.class));
                break;
            case R.id.rel2:
                // The same activity serves three rows, distinguished only by the int extra 1, 2 or
                // 3, which must stay in step with whatever BindActivity reads under "type".
                startActivity(new Intent(this, BindActivity.class).putExtra("type", 1));
                break;
            case R.id.rel3:

                startActivity(new Intent(this, BindActivity.class).putExtra("type", 2));
                break;
            case R.id.rel4:

                startActivity(new Intent(this, BindActivity.class).putExtra("type", 3));
                break;
            case R.id.select_img:
                startActivity(new Intent(this, LoadWebviewActivity.class));
                break;
            case R.id.return_lin:
                finish();
                break;

        }
    }
}
