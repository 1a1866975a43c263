/*
 * Supplies trip rows to a list widget, each showing the start and end locations of one
 * GoLineModel.LinesBean from the list given at construction. getView keeps a ViewHolder in each
 * row's tag, so a row is inflated and its views looked up only once; every call then rewrites the
 * text for the requested position.
 */
package com.fendefen.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendefen.app.Base.BaseMyAdapter;
import com.fendefen.app.R;
import com.fendefen.app.model.GoLineModel;

import java.util.List;

public class MyTripAdapter extends BaseMyAdapter{
    private List<GoLineModel.LinesBean> list;
    private Context context;

    /**
     * The list is stored as given, not copied, so it must be non-null, and later changes by the
     * caller alter what getCount and getView see.
     */
    public MyTripAdapter(Context mContext,  List<GoLineModel.LinesBean> list) {
        super(mContext);
        this.list = list;
        System.out.println("输出结果-->"+ list);
        this.context=mContext;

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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated against parent without being attached, which gives it parent's
        // layout params. A recycled convertView reuses the holder from its tag and skips both
        // inflation and lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mytrip_layout, parent, false);
            holder = new ViewHolder(convertView);
            holder.mTvOrigin= (TextView) convertView.findViewById(R.id.tv_origin);
            holder.mTvEnd= (TextView) convertView.findViewById(R.id.tv_end);
            holder.mTvId=(TextView)convertView.findViewById(R.id.tv_id);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, recycled row or not, so a reused row never keeps stale
        // locations; position 2, for example, always shows fromloc and toloc of list.get(2).
        GoLineModel.LinesBean alltripBean=list.get(position);
        holder.mTvOrigin.setText(alltripBean.getFromloc());
        holder.mTvEnd.setText(alltripBean.getToloc());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_origin)
        TextView mTvOrigin;

        @Bind(R.id.tv_end)
        TextView mTvEnd;
        @Bind(R.id.tv_id)
        TextView mTvId;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
