/*
 * Lets the user pick a city in three ways: from a grid filled by a type-1 area request, by tapping
 * the located city, or by typing a search whose areasearch reply fills a results list. A type-2
 * request fills a list sorted by the first letter that CharacterParser gives each name. Each pick
 * stores the name in MyApp and, when the adcode.txt map loaded, its adcode. Grid and list taps
 * then reopen MainActivity with FLAG_ACTIVITY_CLEAR_TOP. HttpUtils callbacks check isDestory
 * before touching views. An RxBus subscription, registered in onCreate and removed in onDestroy,
 * keeps the located city current.
 */
package com.fendefen.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.beans.CityBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.rightbar.CharacterParser;
import com.fendefen.app.utils.AppSubscribtion;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ProcessUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.KeyboardLayout1;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.NoScrollGridView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ChangeCityActivity extends BaseActivity implements KeyboardLayout1.onKybdsChangeListener {
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.city_grid)
    NoScrollGridView cityGrid;
    @Bind(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.currentcity_txt)
    TextView currentcityTxt;
    @Bind(R.id.local_city)
    TextView localCity;
    @Bind(R.id.selectcity_edt)
    EditText selectcityEdt;
    @Bind(R.id.recyclerView_search)
    RecyclerView recyclerViewSearch;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    /**
     * City name to adcode, read once in onCreate. It is null if the asset cannot be read, and each
     * handler checks for that before the lookup. A name absent from the map gives a null adcode.
     */
    private HashMap<String, String> cityAdcodes;
    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private Comparator<CityBean> pinyinComparator = new Comparator<CityBean>() {

        // '@' sorts before everything and '#' after all others; other letters use
        // String.compareTo. For example, ('B','#') gives -1, ('#','A') gives 1 and ('C','A') gives
        // 2. Sort letters must already be set, which filledData does; it only produces A–Z or '#'.
        @Override
        public int compare(CityBean o1, CityBean o2) {
            // 这里主要是用来对列表里面的数据根据ABCDEFG...来排序
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    };
    /**
     * Holds the search results. initView creates it, each search reply refreshes it and the cancel
     * button clears it.
     */
    private ResultAdapter resultAdapter;
    private CharacterParser characterParser;
    /**
     * Token for the newest search request; selectCity cancels the previous one before sending
     * another.
     */
    private AppSubscribtion subscribtion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectcity_layout);
        // Binding must come before initView and the setText calls, since they all use the bound
        // fields.
        ButterKnife.bind(this);
        // From here onLocSuccess can be called for 'loc_city' events until onDestroy unregisters.
        RxBus.get().register(this);
        initView();
        // Sends the grid request asynchronously; the cells appear only when its callback sets an
        // adapter.
        getHootCity();
        String city = MyApp.getCurCity();
        if (!StringUtils.isStringNull(city)) {
            localCity.setText(city);
        } else {
            localCity.setText("");
        }
        // Shows the previously selected city, or blank when none is stored.
        currentcityTxt.setText(StringUtils.isStringNull(MyApp.getSelectedCity())?"" : MyApp.getSelectedCity());
        // characterParser must be set before filledData takes names' first letters.
        characterParser = CharacterParser.getInstance();
        // The asset is parsed into a map from city name to adcode. If reading fails, cityAdcodes stays
        // null and the click handlers skip setting the adcode.
        try {
            InputStream inputStream = getAssets().open("adcode.txt");
            cityAdcodes = GsonUtils.fromJson(new InputStreamReader(inputStream), HashMap.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Replaces the text set above with the current city read through the app instance; a later
        // 'loc_city' event replaces it again.
        localCity.setText(MyApp.getInstance().getCurCity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so RxBus stops delivering to this activity once it
        // is destroyed.
        RxBus.get().unregister(this);
    }

    /**
     * Receives the located city name posted under 'loc_city'. Delivery on the main thread lets it
     * set the TextView directly.
     */
    @Subscribe(
            tags = {
                    @Tag("loc_city"),
            },
            thread = EventThread.MAIN_THREAD)
    public void onLocSuccess(String city) {
        localCity.setText(city);
    }

    private void initView() {
        // Giving focus to the current-city text means the search box does not start focused.
        currentcityTxt.setFocusable(true);
        currentcityTxt.setFocusableInTouchMode(true);
        currentcityTxt.requestFocus();
        // The alphabetical list starts hidden; getCity supplies its adapter.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ResultAdapter(this);
        recyclerViewSearch.setAdapter(resultAdapter);
        selectcityEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (!StringUtils.isStringNull(content)) {
                    coordinatorLayout.setVisibility(View.GONE);
                    commonNoDataLayout.setVisibility(View.GONE);
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                    selectCity(content);
                }
            }
        });

    }

    /**
     * Posts {"ty":"area","type":"1"}. When the reply's retype is "0", it fills the grid with the
     * reply's area list. An empty reply or another retype leaves the grid without an adapter.
     */
    private void getHootCity() {
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "area");
        obj.addProperty("type", "1");
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (!StringUtils.isStringNull(data)) {
                    // Stops a late reply from touching the views of a destroyed activity.
                    if (isDestory) {

                        return;
                    }
                    CityBean.CityBeanB cityBeanB = GsonUtils.fromJson(data, CityBean.CityBeanB.class);
                    if ("0".equals(cityBeanB.getRetype())) {
                        List<CityBean> area = cityBeanB.getArea();
                        GridAdapter gridAdapter = new GridAdapter(ChangeCityActivity.this, area);
                        cityGrid.setAdapter(gridAdapter);

                    }
                }

            }
        });
    }


    /**
     * The same request with type 2, shown with a progress dialog. When retype is "0", the area
     * list gets sort letters, is sorted with pinyinComparator and is shown in recyclerView through
     * SortAdapter. The dialog is dismissed inside the branch for non-empty data and a live
     * activity.
     */
    private void getCity() {
        final MyProcessDialog dialog = ProcessUtils.show(this);
        JsonObject obj = new JsonObject();
        obj.addProperty("ty", "area");
        obj.addProperty("type", "2");
        String res = obj.toString();
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (!StringUtils.isStringNull(data)) {
                    if (isDestory) {

                        return;
                    }
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }
                    CityBean.CityBeanB cityBeanB = GsonUtils.fromJson(data, CityBean.CityBeanB.class);
                    if ("0".equals(cityBeanB.getRetype())) {
                        List<CityBean> area = cityBeanB.getArea();
                        // Must run before the sort, because the comparator reads the sort letters
                        // set here.
                        filledData(area);
                        // 根据a-z进行排序源数据
                        Collections.sort(area, pinyinComparator);
                        SortAdapter adapter = new SortAdapter(ChangeCityActivity.this, area);
                        recyclerView.setAdapter(adapter);

                    }
                }

            }
        });

    }


    /**
     * Uses the upper-cased first character of the string getSelling returns for each name: A–Z
     * becomes the sort letter, anything else '#'. For example, a return of "beijing" gives "B" and
     * "3d" gives "#".
     */
    private void filledData(List<CityBean> array) {
        for (CityBean bean : array) {
            // 汉字转换成拼音
            String areaname = bean.getAreaname();
            String sortString = characterParser.getSelling(areaname).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                bean.setSortLetters(sortString.toUpperCase());
            } else {
                bean.setSortLetters("#");
            }
        }
    }
    private void selectCity(String content) {
        JsonObject obj = new JsonObject();
        // Every 市 is removed from the query, so "X市" is sent as "X".
        String nameWithoutCity = content.replace("市", "");
        obj.addProperty("ty", "areasearch");
        obj.addProperty("areaname", nameWithoutCity);
        String res = obj.toString();

        // 取消上一次搜索，避免旧结果覆盖新结果
        if (subscribtion != null) {
            subscribtion.unsubscribe();
        }
        // The callback captures this local token, not the field, so it checks its own request even
        // after the field points to a newer one.
        final AppSubscribtion subscribtion = new AppSubscribtion();
        this.subscribtion = subscribtion;
        HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (!StringUtils.isStringNull(data)) {
                    if (isDestory) {

                        return;
                    }
                    // A newer search cancelled this one, so its stale results are dropped instead
                    // of overwriting newer ones.
                    if (subscribtion.isUnsubscribed()) {
                        return;
                    }
                    CityBean.CityBeanB cityBeanB = GsonUtils.fromJson(data, CityBean.CityBeanB.class);
                    if ("0".equals(cityBeanB.getRetype())) {
                        List<CityBean> area = cityBeanB.getArea();
                        // Swaps in the reply's list; the empty notice shows when it holds no
                        // cities, and a null list also counts as zero items.
                        resultAdapter.refresh(area);
                        if (resultAdapter.getItemCount() == 0) {
                            commonNoDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            commonNoDataLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Every state falls to default, so keyboard changes have no effect here.
        switch (state) {
            default:
                break;
        }
    }

    @OnClick({R.id.return_lin, R.id.exit_txt, R.id.lin_loc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.exit_txt:
                // Cancel search shows the main content again, hides the result list and empty
                // notice, and empties the results.
                coordinatorLayout.setVisibility(View.VISIBLE);
                commonNoDataLayout.setVisibility(View.GONE);
                recyclerViewSearch.setVisibility(View.GONE);
                resultAdapter.refresh(null);
                // Setting empty text also fires afterTextChanged, which sends no request for empty
                // content.
                selectcityEdt.setText("");
                currentcityTxt.requestFocus();
                break;
            case R.id.lin_loc:
                // Acts only if a located city is shown. It updates the displayed and stored
                // selection and the adcode, but it does not leave the screen or set an area id.
                String locCity=localCity.getText().toString();
                if(!StringUtils.isStringNull(locCity)){
                    currentcityTxt.setText(locCity);
                    MyApp.setSelectedCity(locCity);
                    if (cityAdcodes != null) {
                        MyApp.setCurCityAdCode(cityAdcodes.get(locCity));
                    }

                }
                break;
        }
    }

    /**
     * Grid adapter over one reply's city list; a null list gives zero cells.
     */
    class GridAdapter extends BaseAdapter {
        Context mContext;
        List<CityBean> list;

        public GridAdapter(Context mContext, List<CityBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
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
            ViewHolder holder;
            // A holder is inflated and bound only for a new cell; a reused cell returns its holder
            // from the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hootcity_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Bound on every call, as a reused cell may have shown another city.
            CityBean areaBean = list.get(position);
            final String areaname = areaBean.getAreaname();
            final String areaid = areaBean.getAreaid();
            holder.cityTxt.setText(areaname);

            // A new listener is set on each call, so a tap uses this position's name and id rather
            // than those of the cell's previous city.
            holder.item_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the name and area id on myApp and as the selected city, and sets the
                    // adcode if the map loaded. CLEAR_TOP then closes any activities above an
                    // existing MainActivity in the task.
                    myApp.setCity_name(areaname);
                    myApp.setAreaid(areaid);
                    MyApp.setSelectedCity(areaname);
                    if (cityAdcodes != null) {
                        MyApp.setCurCityAdCode(cityAdcodes.get(areaname));
                    }
                    startActivity(new Intent(mContext, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });


            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.city_txt)
            TextView cityTxt;
            @Bind(R.id.item_lin)
            LinearLayout item_lin;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter for the sorted list. A row shows its letter header only when it is the first row
     * with that letter, which relies on the sort putting equal letters next to each other.
     */
    class SortAdapter extends RecyclerView.Adapter<VH> implements SectionIndexer {
        private Context mContext;
        private List<CityBean> list = null;

        public SortAdapter(Context mContext, List<CityBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH viewHolder, int position) {
            final CityBean model = list.get(position);
            // For letters A, A, B, rows 0 and 2 show headers; row 1's section 'A' maps back to
            // position 0, so its header is hidden.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(model.getSortLetters());
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.line1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            }
            String name = list.get(position).getAreaname();
            viewHolder.tvTitle.setText(name);
            // A new listener is set on each bind so the tap uses this row's city.
            viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myApp.setCity_name(model.getAreaname());
                    myApp.setAreaid(model.getAreaid());
                    MyApp.setSelectedCity(model.getAreaname());
                    if (cityAdcodes != null) {
                        MyApp.setCurCityAdCode(cityAdcodes.get(model.getAreaname()));
                    }
                    Log.d("aaa", "onClick: "+MyApp.getCurCityAdCode());
                    startActivity(new Intent(mContext, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return this.list == null ? 0 : this.list.size();
        }

        /**
         * 根据列表的当前位置获取分类的首字母的Char ascii值
         */
        @Override
        public int getSectionForPosition(int position) {
            // The section is the char code of the sort letter; for example, 'B' gives 66.
            return list.get(position).getSortLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        @Override
        public int getPositionForSection(int section) {
            // Scans from the top for the first row whose upper-cased letter equals the section
            // code and returns -1 if none matches; each bind repeats this scan.
            for (int i = 0; i < getItemCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * 提取英文的首字母，非英文字母用#代替。
         */
        private String getAlpha(String str) {
            // Example: " shanghai" gives "S", and "3rd" gives "#".
            String sortStr = str.trim().substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }
        }

        @Override
        public Object[] getSections() {
            // No section array is supplied; onBindViewHolder uses only the position and section
            // lookups.
            return null;
        }

    }

    /**
     * Row holder for the alphabetical list, with its four views bound in the constructor.
     */
    class VH extends RecyclerView.ViewHolder {

        @Bind(R.id.catalog)
        TextView tvLetter;
        @Bind(R.id.title)
        TextView tvTitle;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.line1)
        View line1;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Adapter for the search results. It has zero rows until refresh supplies a list, and
     * refresh(null) empties it again.
     */
    class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        Context mContext;
        List<CityBean> list;

        public ResultAdapter(Context mContext) {
            this.mContext = mContext;
        }
        public void refresh(List<CityBean> list) {
            this.list = list;
            // Redraws every row, because the whole list is replaced.
            notifyDataSetChanged();
        }
        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.selectcity_item, parent, false);
            return new ResultHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            CityBean areaBean = list.get(position);
            final String areaname = areaBean.getAreaname();
            final String areaid = areaBean.getAreaid();
            holder.cityTxt.setText(areaname);

            holder.item_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the same values as a grid tap. After starting MainActivity it also
                    // posts an empty string under 'rewan_refresh' on RxBus.
                    myApp.setCity_name(areaname);
                    myApp.setAreaid(areaid);
                    areaname.indexOf("市");
                    if (cityAdcodes != null) {
                        MyApp.setCurCityAdCode(cityAdcodes.get(areaname));
                    }
                    Log.d("aaa", "onClick: "+MyApp.getCurCityAdCode());
                    MyApp.setSelectedCity(areaname);
                    startActivity(new Intent(mContext, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    RxBus.get().post("rewan_refresh","");
                }
            });

        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Row holder for search results, with the name text and clickable container bound in the
     * constructor.
     */
    class ResultHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.city_txt)
        TextView cityTxt;
        @Bind(R.id.item_lin)
        LinearLayout item_lin;
        ResultHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
