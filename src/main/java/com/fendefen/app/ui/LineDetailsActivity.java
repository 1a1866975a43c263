/*
 * Reads one bus plan from the starting intent and writes a one-line summary of its time, fare and
 * walking distance. Its steps become rows of [kind, title, detail] strings, which a small adapter
 * binds to three text views. getSteps needs a non-null plan, and onCreate checks for one before
 * calling it.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.utils.AMapUtil;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交方案详情: the steps of one bus plan from SearchLinesActivity. Extras: "bus_path" (the plan),
 * "title" (the destination shown in the header). Each walk and each bus ride is one row; a ride
 * names its line, where to board and alight and how many stops it passes.
 */
public class LineDetailsActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.tv_summary)
    TextView tvSummary;
    @Bind(R.id.list_view)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_details);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        BusPath busPath = getIntent().getParcelableExtra("bus_path");
        headTitle.setText(StringUtils.isStringNull(title) ? "方案详情" : "到 " + title);
        // Without a plan the screen keeps only its header: the summary and list stay as the layout
        // has them.
        if (busPath == null) {
            return;
        }
        // The casts truncate: a cost of 2.5 shows as 2元 and a walk of 812.9 m as 步行812米.
        tvSummary.setText(AMapUtil.getFriendlyTime((int) busPath.getDuration()) + " * " + (int) busPath.getCost() + "元"
                + " * " + "步行" + (int) busPath.getWalkDistance() + "米");
        listView.setAdapter(new StepAdapter(this, getSteps(busPath, title)));
    }

    /**
     * One row per walk and per ride, in travel order, ending with the arrival.
     */
    private List<String[]> getSteps(BusPath busPath, String title) {
        // For example, a plan of a 300 m walk, a bus ride and a 0.4 m walk gives the rows 步行, 乘车,
        // 到达.
        List<String[]> steps = new ArrayList<>();
        if (busPath.getSteps() != null) {
            for (BusStep step : busPath.getSteps()) {
                RouteBusWalkItem walk = step.getWalk();
                // The int cast drops walks under one meter, e.g. 0.6 m becomes 0 and gets no row;
                // one step can add a walk row, a ride row, both or neither.
                if (walk != null && (int) walk.getDistance() > 0) {
                    steps.add(new String[]{"步行", "步行" + (int) walk.getDistance() + "米",
                            "约" + AMapUtil.getFriendlyTime((int) walk.getDuration())});
                }
                List<RouteBusLineItem> busLines = step.getBusLines();
                if (busLines != null && busLines.size() > 0) {
                    // The first line is the plan's ride; the others run the same stretch.
                    RouteBusLineItem line = busLines.get(0);
                    steps.add(new String[]{"乘车", "乘坐 " + line.getBusLineName(),
                            line.getDepartureBusStation().getBusStationName() + " 上车，途经" + line.getPassStationNum()
                                    + "站，" + line.getArrivalBusStation().getBusStationName() + " 下车"});
                }
            }
        }
        // Added unconditionally, so the list holds at least the arrival row even when the plan has
        // no steps; its detail is empty when there is no title.
        steps.add(new String[]{"到达", "到达终点", StringUtils.isStringNull(title) ? "" : title});
        return steps;
    }

    @OnClick(R.id.return_lin)
    public void onClick(View view) {
        finish();
    }

    /**
     * Binds the String[] rows built by getSteps; every array has exactly three entries, in the
     * order type, title, detail.
     */
    class StepAdapter extends BaseMyAdapter {
        private List<String[]> list;

        public StepAdapter(Context context, List<String[]> list) {
            super(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and all three texts are overwritten below, so no
            // old values leak into a new position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_line_details_step, parent, false);
            }
            String[] step = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_step_type)).setText(step[0]);
            ((TextView) convertView.findViewById(R.id.tv_step_title)).setText(step[1]);
            ((TextView) convertView.findViewById(R.id.tv_step_desc)).setText(step[2]);
            return convertView;
        }
    }
}
