/*
 * Offline map screen: onCreate sets the layout, binds the header views, sets the title and fills
 * cityLin with three rows. Each row keeps a ViewHolder as its tag, bound to that row's city,
 * number and delete text views. Clicking return_lin closes the screen.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

public class NonetMapActivity extends BaseActivity {


    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.city_txt)
    TextView cityTxt;
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.city_lin)
    LinearLayout cityLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nonetmap_layout);
        // Binding must come before headTitle is used and before BindListData, which needs cityLin.
        ButterKnife.bind(this);
        headTitle.setText("离线地图");

        BindListData();
    }

    /**
     * Adds three nonetmap_item rows to cityLin. Each row is inflated on its own and then added, so
     * each holder is built from, and tagged onto, its own row.
     */
    private void BindListData() {
        View convertView;
        ViewHolder holder;
        for (int i = 0; i < 3; i++) {
            // Passing cityLin as the parent with attachToRoot false gives the row cityLin's layout
            // params without adding it. The next line performs the add.
            convertView = LayoutInflater.from(this).inflate(R.layout.nonetmap_item, cityLin, false);
            cityLin.addView(convertView);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
    }

    @OnClick({R.id.return_lin, R.id.img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity. Its fields are filled by binding against
     * the row view passed in.
     */
    static class ViewHolder {
        @Bind(R.id.city_txt)
        TextView cityTxt;
        @Bind(R.id.num_txt)
        TextView numTxt;
        @Bind(R.id.delete_txt)
        TextView deleteTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
