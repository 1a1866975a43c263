/*
 * Lists the bus route options of one BusRouteResult as rows and opens LineDetailsActivity for the
 * tapped option. The constructor reads the path list from the result once. getView reuses rows
 * through a tagged ViewHolder and shows the typeDesc label only on the first row. It then writes a
 * title and a duration, cost and walking summary, and attaches a click listener that passes on the
 * chosen path, the whole result and the title.
 */
package com.fendefen.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.ui.LineDetailsActivity;
import com.fendefen.app.utils.AMapUtil;

import java.util.List;

/*
* 线路列表Adapter
* */
public class SearchLineAdapter extends BaseMyAdapter{

    private List<BusPath> mBusPathList;
    private Context mContext;
    private BusRouteResult mBusRouteResult;
    private String title;
    private String typeDesc;

    public SearchLineAdapter(Context context, BusRouteResult busRouteResult,String Title,String TypeDesc) {
        super(context);
        mContext = context;
        mBusRouteResult = busRouteResult;
        // busRouteResult must be non-null because its path list is read right away, and getCount
        // and getItem index into that list.
        mBusPathList = busRouteResult.getPaths();
        title = Title;
        typeDesc = TypeDesc;
    }



    @Override
    public int getCount() {
        return mBusPathList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBusPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_search_lines, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Every other position explicitly hides quickTxt, because a recycled row may come from
        // position 0 with the label still visible.
        if (position == 0) {
            mViewHolder.quickTxt.setVisibility(View.VISIBLE);
            mViewHolder.quickTxt.setText(typeDesc);
        } else
            mViewHolder.quickTxt.setVisibility(View.GONE);

        final BusPath item = mBusPathList.get(position);
        mViewHolder.titleTxt.setText(AMapUtil.getBusPathTitle(item));
        String dur = AMapUtil.getFriendlyTime((int)item.getDuration());
        // The int casts drop fractions, so a cost of 3.5 shows as 3元 and a walk of 420.7 metres as
        // 420米. The row text then reads like "<dur> * 3元 * 步行420米".
        int cost = (int) item.getCost();
        int wd = (int)item.getWalkDistance();
        mViewHolder.contentTxt.setText(dur+" * "+cost+"元"+" * "+"步行"+wd+"米");
        // Each call installs a fresh listener, so a recycled row opens the path for its current
        // position rather than its old one. item is final so the anonymous listener can capture
        // it.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,LineDetailsActivity.class);
                // The receiving activity must read these extras back under the keys bus_path,
                // bus_result and title.
                intent.putExtra("bus_path",item);
                intent.putExtra("bus_result",mBusRouteResult);
                intent.putExtra("title",title);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.quick_txt)
        TextView quickTxt;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.status_txt)
        TextView statusTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
