/*
 * List adapter for recent search records, where each record's type string picks the icon, the main
 * text and what a tap opens. Stops open the station screen and bus lines open the route details
 * screen, both through BaseMyAdapter.overlay with a bundle. Locations open route planning with no
 * extras. Origin-to-destination lines show the second text row and open the line search with type
 * 4 and both endpoints. Every record's time fills the date text.
 */
package com.fendefen.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.model.SelectModel;
import com.fendefen.app.ui.RouteDetailsActivity;
import com.fendefen.app.ui.RoutePlanActivity;
import com.fendefen.app.ui.SearchLinesActivity;
import com.fendefen.app.ui.StationActivity;

import java.util.List;

public class MySearchAdapter extends BaseMyAdapter {

    private Context context;
    /**
     * Held as given, and read directly by getCount, getItem and getView.
     */
    private List<SelectModel.RecordsBean> list;


    public MySearchAdapter(Context context, List<SelectModel.RecordsBean> list) {
        super(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A size is never negative, so this returns the size itself. A null list throws here.
        return list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.zuijinselect_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SelectModel.RecordsBean recordsBean = list.get(i);
        String recordty = recordsBean.getRecordty();
        SelectModel.RecordsBean.RecordBean record = recordsBean.getRecord();
        // Hidden on every bind and shown again only for "line", because a reused view may still
        // show it from an earlier line row.
        holder.lin.setVisibility(View.GONE);
        // For a type that matches none of the four branches, the text stays empty, so the reused
        // view's old text is cleared. The icon and the click listener from that view are not
        // reset.
        String changan = "";
        if ("stop".equals(recordty)) {
            holder.img.setImageResource(R.mipmap.sy_zhanpai);
            changan = record.getStop();
            Bundle bundle = new Bundle();
            bundle.putString("stationname", record.getStop());
            bundle.putString("stid", record.getStid());
            bundle.putString("lat", record.getStlat());
            bundle.putString("lng", record.getStlng());
            // The bundle is built on each bind and captured by the lambda, so a tap sends this
            // row's stop id and coordinates.
            holder.itemView.setOnClickListener(v -> overlay(StationActivity.class, bundle));
        } else if ("location".equals(recordty)) {
            holder.img.setImageResource(R.mipmap.sy_didian);
            changan = record.getLoc();
            // Starts straight from the stored context, not through overlay, so no new-task flag is
            // added.
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, RoutePlanActivity.class)));
        } else if ("busline".equals(recordty)) {
            holder.img.setImageResource(R.mipmap.sy_bus);
            changan = record.getRoad();

            Bundle bundle = new Bundle();
            bundle.putString("lineid", record.getLineid());
            bundle.putString("lineName", record.getRoad());
            holder.itemView.setOnClickListener(v -> overlay(RouteDetailsActivity.class, bundle));
        } else if ("line".equals(recordty)) {
            holder.lin.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.mipmap.sy_luxian);
            changan = record.getFromloc();
            holder.txt1.setText(record.getToloc());
            holder.itemView.setOnClickListener(v -> {
                // The origin's latitude, longitude and address go under q-prefixed keys, and the
                // destination's under z-prefixed keys.
                Intent intent = new Intent(context, SearchLinesActivity.class).putExtra("type", 4);
                intent.putExtra("qlat",record.getFromlat());
                intent.putExtra("qlng",record.getFromlng());
                intent.putExtra("qAddress",record.getFromloc());
                intent.putExtra("zlat",record.getTolat());
                intent.putExtra("zlng",record.getTolng());
                intent.putExtra("zAddress",record.getToloc());
                context.startActivity(intent);
            });
        }
        holder.txt.setText(changan);
        holder.dataTxt.setText(recordsBean.getTime());
        return view;
    }


    //重复使用
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.txt)
        TextView txt;
        @Bind(R.id.txt1)
        TextView txt1;
        @Bind(R.id.lin)
        LinearLayout lin;
        @Bind(R.id.data_txt)
        TextView dataTxt;

        ViewHolder(View view) {
            // super keeps the row view as itemView, which getView uses to set the click listeners.
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
