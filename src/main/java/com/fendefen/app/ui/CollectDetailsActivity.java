/*
 * Shows a saved item's details screen with a header menu icon and a tag row. Clicking the tag row
 * opens UpdateTagActivity with the current tag. The header's right button opens an UpdateTagDialog
 * whose delete button only shows a toast, while its update button closes the dialog and opens the
 * same tag screen.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.utils.ToastUtils;
import com.fendefen.app.utils.UpdateTagDialog;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.RoundImageView;

/**
 * 收藏详情
 */
public class CollectDetailsActivity extends BaseActivity {
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.select_img)
    ImageView selectImg;
    @Bind(R.id.head_img)
    RoundImageView headImg;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.data_txt)
    TextView dataTxt;
    @Bind(R.id.tagname_txt)
    TextView tagnameTxt;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.day_txt)
    TextView dayTxt;

    /**
     * The tag handed to UpdateTagActivity. It starts as this fixed text and is not changed
     * anywhere in the class.
     */
    private String tag = "一日游";

    /**
     * Read from the "collectId" extra in onCreate.
     */
    private String collectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collectdetails_layout);
        ButterKnife.bind(this);

        headTitle.setText("详情");
        collectId = getIntent().getStringExtra("collectId");
        // The header's select image is hidden by default in the shared layout, so it is made
        // visible and given the menu icon here.
        selectImg.setVisibility(View.VISIBLE);
        selectImg.setImageResource(R.mipmap.wd_menu_san);

    }

    @OnClick({R.id.return_lin, R.id.right_lin,R.id.tag_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.tag_lin:
                startActivity(new Intent(this, UpdateTagActivity.class).putExtra("tag", tag));
                break;
            case R.id.right_lin:
                // A new dialog is created on every tap, and both listeners refer to this instance
                // through the final local.
                final UpdateTagDialog dialog = new UpdateTagDialog(this);
                dialog.setdeleteButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showT(CollectDetailsActivity.this, "点击了删除");
                        dialog.dismissDialog();
                    }
                });
                dialog.setupdateButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the new screen starts, so it is not left
                        // open behind it.
                        dialog.dismissDialog();
                        startActivity(new Intent(CollectDetailsActivity.this, UpdateTagActivity.class).putExtra("tag", tag));
                    }
                });
                break;
        }
    }
}
