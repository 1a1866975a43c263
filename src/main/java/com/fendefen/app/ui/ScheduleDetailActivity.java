/*
 * Shows the remaining stops of one bus trip. The line name, end stations and vehicle come from the
 * launching Intent, and the timetable list is reduced to stops not yet passed before going to a
 * RecyclerView. The adapter labels the first remaining stop as next and the last as terminal. It
 * computes each row's clock arrival time as the current time plus the predicted minutes. Tapping a
 * row expands or collapses its detail panel.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.TimeTableBean;
import com.renlavex.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ScheduleDetailActivity extends BaseActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_startStation)
    TextView tvStartStation;
    @Bind(R.id.tv_endStation)
    TextView tvEndStation;
    @Bind(R.id.tv_carid)
    TextView tvCarid;
    @Bind(R.id.rl_bus_line)
    LinearLayout rlBusLine;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is layout, then binding, then init: the bound fields stay null until bind
        // runs, and init writes text into them directly.
        setContentView(R.layout.activity_schedule_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        String startstname = intent.getStringExtra("startstname");
        String endstname = intent.getStringExtra("endstname");
        String linename = intent.getStringExtra("linename");
        String carid = intent.getStringExtra("carid");
        // The extra must be present, because the list is iterated below without a null check. The
        // unchecked cast assumes the caller put a List of TimetableBean.
        List<TimeTableBean.TimetableBean> timeTable = (List<TimeTableBean.TimetableBean>) intent.getSerializableExtra("timeTable");

        tvStartStation.setText(startstname);
        tvEndStation.setText(endstname);
        title.setText(linename);
        tvCarid.setText(carid);

        // Drop stations the bus has already passed
        Iterator<TimeTableBean.TimetableBean> iterator = timeTable.iterator();
        // Iterator.remove allows removal during traversal, where list.remove inside a for-each
        // would throw ConcurrentModificationException. For example, ispass values 1,1,0,0 leave
        // two stops, and the first unpassed stop becomes position 0.
        while (iterator.hasNext()) {
            TimeTableBean.TimetableBean next = iterator.next();
            if (next.getIspass() == 1) {
                iterator.remove();
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this filtered list itself, so its positions count only the remaining
        // stops.
        recyclerView.setAdapter(new TimeTableAdapter(timeTable));

    }


    /**
     * The switch handles only the back button ID, so any other view passed in does nothing.
     */
    @OnClick(R.id.iv_fanhui)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind on itemView in the constructor, so they are set
     * before the adapter first binds the holder.
     */
    static class TimeTableHodler extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_station_name)
        TextView tvStationName;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_arrive_time)
        TextView tvArriveTime;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_stcnt)
        TextView tvStcnt;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.linear)
        LinearLayout linear;
        @Bind(R.id.lin_detail)
        LinearLayout linDetail;

        public TimeTableHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TimeTableAdapter extends RecyclerView.Adapter<TimeTableHodler> {

        /**
         * getItemCount treats a null list as empty.
         */
        List<TimeTableBean.TimetableBean> list;

        public TimeTableAdapter(List<TimeTableBean.TimetableBean> timetable) {
            this.list = timetable;
        }

        @Override
        public TimeTableHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_table_schedule, parent, false);
            return new TimeTableHodler(view);
        }

        @Override
        public void onBindViewHolder(final TimeTableHodler holder, int position) {
            TimeTableBean.TimetableBean bean = list.get(position);
            String stname = bean.getStname();
            double predictime = bean.getPredictime();
            double distance = bean.getDistance();

            // The row's position doubles as the number of stops away, since position 0 is the next
            // stop. For example, predictime 7.8 at position 3 gives "7分钟/3站"; the int cast
            // truncates rather than rounds.
            String desc = (int) predictime + "分钟/" + position + "站";
            // Position 0 is checked first, so with a single remaining stop that row shows as the
            // next stop, never as the terminal.
            if (position == 0) {
                holder.tvStationName.setText("下一站:" + stname);
                holder.tvStationName.setTextColor(getResources().getColor(R.color.color_388de3));
                holder.tvDesc.setText("");
                holder.tvStcnt.setText("即将到站");
            } else if (position == getItemCount() - 1) {
                holder.tvStationName.setText("终点站:" + stname);
                holder.tvStationName.setTextColor(getResources().getColor(R.color.color_fb9e4d));
                holder.tvDesc.setText(desc);
                holder.tvDesc.setTextColor(getResources().getColor(R.color.color_fb9e4d));

                holder.tvStcnt.setText(position + "站");
            } else {
                holder.tvStationName.setText(stname);
                holder.tvStationName.setTextColor(getResources().getColor(R.color.color_3));
                holder.tvDesc.setText(desc);
                holder.tvDesc.setTextColor(getResources().getColor(R.color.color_6));
                holder.tvStcnt.setText(position + "站");
            }
            holder.tvTime.setText(String.valueOf((int) predictime));
            // Division is in double, so a distance of 1500 shows as "1.5km" and 2000 as "2.0km".
            holder.tvDistance.setText("距离" + (distance / 1000) + "km");

            long millis = System.currentTimeMillis();
            // predictime is in minutes and is scaled by 60,000, so 7.8 minutes adds 468,000 ms to
            // the current time. The arrival time is recomputed each time the row is bound.
            long arriveMillis = (long) (predictime * 60 * 1000 + millis);   //毫秒数
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date date = new Date(arriveMillis);
            String arriveTime = sdf.format(date);
            // HH is the 24-hour local hour, and the suffix is picked from getHours. So 13:05
            // becomes "13:05 pm" and 09:30 becomes "09:30 am".
            if (date.getHours() >= 12) {
                arriveTime = arriveTime + " pm";
            } else {
                arriveTime = arriveTime + " am";
            }
            holder.tvArriveTime.setText(arriveTime);

            // A reused row starts collapsed, whatever row it showed before.
            holder.linear.setSelected(false);
            holder.linDetail.setVisibility(View.GONE);
            // Toggle the station's detail panel
            holder.linear.setOnClickListener(v -> {
                // The selected state of linear acts as the expanded flag. It lives on the view, so
                // it is reset on each rebind above and is not remembered per station.
                if (v.isSelected()) {
                    v.setSelected(false);
                    holder.linDetail.setVisibility(View.GONE);
                } else {
                    v.setSelected(true);
                    holder.linDetail.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports no rows rather than throwing.
            return list == null ? 0 : list.size();
        }
    }

}
