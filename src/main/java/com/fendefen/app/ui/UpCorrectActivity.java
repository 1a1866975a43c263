/*
 * Collects feedback text and optional contact details and posts them as a JSON request through
 * HttpUtils. The screen title comes from the launching intent's tips extra, and the request
 * carries its correctid extra. A response whose retype is "0" brings a thank-you toast and closes
 * the activity.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.utils.TimeUtils;
import com.google.gson.JsonObject;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpCorrectActivity extends BaseActivity {

	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.edit_msg)
	EditText editMsg;
	@Bind(R.id.tv_connect)
	EditText tvConnect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_correct);
		ButterKnife.bind(this);
		// A missing tips extra yields null, and the title then shows nothing.
		String tips = getIntent().getStringExtra("tips");
		title.setText(tips);
	}

	@OnClick({R.id.back,  R.id.btn_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.btn_submit:
				submit();
				break;
		}
	}

	/**
	 * 提交反馈
	 */
	private void submit() {
		String connect = tvConnect.getText().toString().trim();
		String msg = editMsg.getText().toString().trim();
		// Only the message is required. After trimming, a message of spaces counts as empty and
		// stops the submit with a centred toast; the contact field may be left empty.
		if (TextUtils.isEmpty(msg)) {
			Toast toast = Toast.makeText(this,"请填写您的反馈信息", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("ty", "upcorrects");
		// Read from the intent at submit time; if the extra is absent, Gson stores a JSON null for
		// correctid.
		jsonObject.addProperty("correctid", getIntent().getStringExtra("correctid"));
		jsonObject.addProperty("msg", msg);
		// bustop is always sent as an empty string.
		jsonObject.addProperty("bustop", "");
		jsonObject.addProperty("time", TimeUtils.getTime(System.currentTimeMillis()));
		jsonObject.addProperty("connect", connect);
		HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
			@Override
			public void callback(String data) {
				// An empty response, or one arriving once the activity's isDestory flag is set, is
				// dropped without touching the UI.
				if (StringUtils.isStringNull(data) || isDestory) {
					return;
				}
				JSONObject object = null;
				try {
					object = new JSONObject(data);
					String retype = object.getString("retype");
					// Any other retype leaves the screen open with no message. So does a reply
					// without retype, which throws JSONException and is only logged.
					if ("0".equals(retype)) {
						Toast toast = Toast.makeText(UpCorrectActivity.this,"提交成功，非常感谢您的反馈", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
