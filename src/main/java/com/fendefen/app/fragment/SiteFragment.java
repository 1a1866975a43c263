/*
 * Shows a list of strings fetched by a server request in a ListView. onCreateView inflates the
 * layout and calls initView, which attaches an adapter over the shared mDatas list and sends one
 * request through getData. The reply callback refills mDatas when retype is "0" and otherwise
 * shows the reply's errmsg. The adapter reads mDatas directly, so the list is cleared and refilled
 * in place rather than replaced.
 */
package com.fendefen.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendefen.app.R;
import com.fendefen.app.adapters.MySiteAdapter;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.utils.GsonUtils;
import com.fendefen.app.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点页面
 */
public class SiteFragment extends Fragment {

	private static final String ARG_PARAM1 = "param1";
	private MySiteAdapter mSiteAdapter;
	private ListView mLv_site;

	private int pager = 1;
	/**
	 * Backing list given to each MySiteAdapter built here; getData clears and refills this same
	 * instance.
	 */
	private List<String> mDatas = new ArrayList<>();

	public static SiteFragment newInstance() {
		SiteFragment fragment = new SiteFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SiteFragment() {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.site_fragment, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		pager = 1;
	}

	private void initView(View view) {
		mLv_site = (ListView) view.findViewById(R.id.lv_siteview);
		mSiteAdapter = new MySiteAdapter(getActivity(), mDatas);
		mLv_site.setAdapter(mSiteAdapter);
		// The request starts once per view creation, after the adapter is attached, so the list
		// stays empty until the reply arrives.
		getData();

		mLv_site.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ToastUtils.showT(getActivity(), "点击了第" + position + "条数据");
			}
		});
	}

	private void getData() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("src", "rtbus");
			obj.put("lic", "20位串");
			obj.put("ty", "nearbystop");
			obj.put("ver", "1.0");
			obj.put("ip", "获得android入网ip");
			obj.put("lng", "6位小数");
			obj.put("lat", "6位小数");
			obj.put("city", "nanchang");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The whole object is sent as one JSON string; if a put threw, the fields added before it
		// are still sent.
		String res = obj.toString();
		HttpUtils.ResultDatas(res, new HttpUtils.Callback() {
			@Override
			public void callback(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					String retype = obj.getString("retype");

					if ("0".equals(retype)) {
						ToastUtils.showT(getActivity(), "搜索成功！");
						String resultJson = obj.getString("srchres");
						// srchres holds a JSON array of strings, e.g. ["a","b"] gives a two-item
						// list that replaces the old contents.
						List<String> list = GsonUtils.fromJson(resultJson,
								new TypeToken<List<String>>() {
								}.getType());
						mDatas.clear();
						mDatas.addAll(list);
						mSiteAdapter.notifyDataSetChanged();

						mSiteAdapter = new MySiteAdapter(getActivity(), mDatas);
						mLv_site.setAdapter(mSiteAdapter);

					} else {
						// Any retype other than "0" is treated as an error; a reply missing
						// retype, srchres or errmsg throws JSONException, which is only logged.
						String errmsg = obj.getString("errmsg");
						ToastUtils.showT(getActivity(), errmsg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});


	}


}
