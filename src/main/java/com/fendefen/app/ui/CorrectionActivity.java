/*
 * Shows the error kinds as a plain text list and turns each row tap into a start of the report
 * screen; the back row closes it.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

/**
 * 纠错: lists the kinds of error one can report (R.array.correction_kinds). A tap opens
 * UpCorrectActivity with "correctid" (the kind's number, from 1) and "tips" (its name).
 */
public class CorrectionActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.list_view)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction);
        ButterKnife.bind(this);
        headTitle.setText("纠错");
        // Final so the item listener can read it; its order fixes the numbers sent, so reordering
        // the array changes which number each kind gets.
        final String[] kinds = getResources().getStringArray(R.array.correction_kinds);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_correction, kinds));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is 0-based, hence the +1, and it is sent as a String: a tap on the
                // third row sends "3" with kinds[2] as the tip.
                startActivity(new Intent(CorrectionActivity.this, UpCorrectActivity.class)
                        .putExtra("correctid", String.valueOf(position + 1))
                        .putExtra("tips", kinds[position]));
            }
        });
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }
}
