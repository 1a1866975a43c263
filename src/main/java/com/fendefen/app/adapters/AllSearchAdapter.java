/*
 * List adapter over a caller-supplied list of search results. getCount and getItem read that list
 * directly. getView inflates the item layout once per row view and stores its holder as the view's
 * tag, so a reused view only needs a tag lookup.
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
import com.fendefen.app.beans.AllSearchBean;

import java.util.List;

public class AllSearchAdapter extends BaseMyAdapter {

    private Context context;
    private List<AllSearchBean> list;

    /**
     * The list is held, not copied, so changes to it show after notifyDataSetChanged. A null list
     * makes getCount throw.
     */
    public AllSearchAdapter(Context context,List<AllSearchBean> list) {
        super(context);
        this.list = list;
        System.out.println("输出结果-->"+list);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_allsearch_layout,viewGroup,false);
            holder = new ViewHolder(convertView);
            // These three lookups set the same views that ButterKnife.bind already placed in the
            // holder's constructor.
            holder.mTvSrchres = (TextView)convertView.findViewById(R.id.tv_srchres);
            holder.mTvSrchty = (TextView)convertView.findViewById(R.id.tv_srchty);
            holder.mTvXianLu = (TextView)convertView.findViewById(R.id.xianlu);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final AllSearchBean bean = list.get(i);

        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.tv_srchres)
        TextView mTvSrchres;
        @Bind(R.id.tv_srchty)
        TextView mTvSrchty;
        @Bind(R.id.xianlu)
        TextView mTvXianLu;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
