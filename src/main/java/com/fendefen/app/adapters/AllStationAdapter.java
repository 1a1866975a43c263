/*
 * RecyclerView adapter that lists bus lines from the AMap services. refresh replaces the adapter's
 * own list and redraws it. Each bound row shows the line name, and tapping the row opens the route
 * details screen with the line's id and name as extras. The list has no rows until refresh is
 * first called.
 */
package com.fendefen.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.busline.BusLineItem;
import com.fendefen.app.R;
import com.fendefen.app.ui.RouteDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class AllStationAdapter extends RecyclerView.Adapter<AllStationAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. refresh copies into it, so later changes to the caller's list are not
     * seen.
     */
    private List<BusLineItem> list = new ArrayList<>();

    public AllStationAdapter(Context context) {
        this.context = context;
    }
    /**
     * 批量刷新列表
     */
    public void refresh(List<BusLineItem> list) {
        this.list.clear();
        // A null argument only clears the list and leaves zero rows.
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.item_allstation_layout, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BusLineItem bean = list.get(position);
        holder.mTvLine.setText(bean.getBusLineName());

        // A new listener is set on every bind and captures this position's item, so a recycled
        // view opens the line it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No new-task flag is added here, unlike in BaseMyAdapter.overlay, so the activity
                // starts straight from the adapter's context.
                context.startActivity(new Intent(context, RouteDetailsActivity.class).putExtra("lineid",bean.getBusLineId()).putExtra("lineName",bean.getBusLineName()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_line)
        TextView mTvLine;
        @Bind(R.id.tv_times)
        TextView mTvTimes;
        @Bind(R.id.tv_nstop)
        TextView mTvNstop;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
