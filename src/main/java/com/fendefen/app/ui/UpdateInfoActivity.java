/*
 * Edits one profile value chosen by the launching intent's type extra: 1 for a phone number with
 * an SMS code, 2 for a nickname, 3 for a birthday. onCreate picks which inputs show and pre-fills
 * the current value. Confirming writes the result into the same intent and returns it with type as
 * the result code. For phone numbers, getVerifyCode checks the number, starts a 60-second
 * CountDownTask that disables the code button, and sends an idcode request.
 */
package com.fendefen.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.utils.Date_pick;
import com.fendefen.app.utils.PickDateDialog;
import com.fendefen.app.utils.ToastUtils;
import com.renlavex.common.ValidateHelper;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener, Date_pick.DatepickListener<String>
{

	@Bind(R.id.head_title)
	TextView		headTitle;
	@Bind(R.id.edt)
	EditText		edt;
	@Bind(R.id.phone_edt)
	EditText		phoneEdt;
	@Bind(R.id.number_edt)
	EditText		numberEdt;
	@Bind(R.id.getnum_txt)
	TextView		getnumTxt;
	@Bind(R.id.updatephone_lin)
	LinearLayout	updatephoneLin;
	/**
	 * Read from the intent extra with a default of 0. For 0 or any unlisted value no branch in
	 * onCreate runs, title and hint stay null, and confirming returns edt's text.
	 */
	private int		type;
	private String	title;
	private String	hint;
	/**
	 * Kept so the confirm step can return the launching intent itself, with its extras
	 * overwritten, as the result.
	 */
	private Intent	intent;
	private CountDownTask task;
	private	Date_pick date_pick;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateinfo_layout);
		ButterKnife.bind(this);
		// One timer serves the whole screen: 60000 ms in total with a tick every 1000 ms.
		// onDestroy cancels it.
		task = new CountDownTask(60000, 1000);
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		String currentValue = intent.getStringExtra("content");
		if (type == 1)
		{
			updatephoneLin.setVisibility(View.VISIBLE);
			edt.setVisibility(View.GONE);
			title = "设置手机号";
		} else if (type == 2)
		{
			updatephoneLin.setVisibility(View.GONE);
			edt.setVisibility(View.VISIBLE);
			title = "昵称";
			if (StringUtils.isStringNull(currentValue))
				hint = "请填写你的昵称";
		} else if (type == 3)
		{
			updatephoneLin.setVisibility(View.GONE);
			edt.setVisibility(View.VISIBLE);
			// Type 3 makes edt non-focusable so it cannot be typed into. It still takes clicks,
			// and those open the date dialog in onClick.
			edt.setFocusable(false);
			title = "填写生日";
			if (StringUtils.isStringNull(currentValue))
				hint = "请填写你的生日";
		}
		headTitle.setText(title);
		// The hint is used only when no value was passed in. hint is set only for types 2 and
		// 3.
		if (StringUtils.isStringNull(currentValue))
		{
			edt.setHint(hint);
		} else
		{
			edt.setText(currentValue);
			// Places the cursor after the pre-filled text, for example after the 5th character of
			// a 5-character value.
			edt.setSelection(currentValue.length());
		}
		// Date_pick receives edt and this activity as its listener; its picks come back through
		// onDatePicked, which writes into edt.
		date_pick = new Date_pick(this,edt,this);
	}

	@OnClick({ R.id.return_lin, R.id.getnum_txt, R.id.sure_txt,R.id.edt })
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.return_lin:
				finish();
				break;
			case R.id.getnum_txt:
				getVerifyCode();
				break;
			case R.id.sure_txt:
				// idcode stays empty for types 2 and 3, so the caller always gets an idcode extra,
				// blank unless a phone number was set.
				String idcode = "";
				String content;
				if (type == 1)
				{
					String phoneNum = phoneEdt.getText().toString().trim();
					boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
					if (!result)
					{
						Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
						// An invalid number leaves the switch without setting a result or
						// finishing, so the user can correct it. The SMS code field is not checked
						// here.
						break;
					}
					idcode = numberEdt.getText().toString().trim();
					content = phoneEdt.getText().toString().trim();
				} else
					content = edt.getText().toString().trim();

				intent.putExtra("content", content);
				intent.putExtra("idcode", idcode);
				// The result code is the type itself (1, 2 or 3), which tells the caller which
				// value came back; content holds the trimmed input.
				setResult(type, intent);
				finish();
				break;
			case R.id.edt:
				// Only the birthday type reacts to taps on edt; for other types the click does
				// nothing.
				if(type==3) {
					PickDateDialog pickDateDialog = new PickDateDialog();
					pickDateDialog.show(getSupportFragmentManager(), "PickDateDialog");
					pickDateDialog.setmOnTimePickListener(new PickDateDialog.OnDatePickListener() {
						@Override
						public void onDatePick(int year, int month, int date) {
							String m = month + "";
							String d = date + "";
							// Pads month and day to two digits: year 1990, month 3 and date 7
							// become 1990-03-07, while 11 and 25 stay as they are.
							if (month < 10) {
								m = "0" + month;
							}
							if (date < 10) {
								d = "0" + date;
							}
							edt.setText(year + "-" + m + "-" + d);
						}
					});
				}
				break;
			default:
				break;
		}
	}

	public void getVerifyCode()
	{
		String phoneNum = phoneEdt.getText().toString().trim();
		boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
		if (!result)
		{
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else
		{
			// The countdown starts and the button is disabled before the request is sent, and
			// neither is undone if the request fails. The button comes back only in onFinish,
			// after 60 seconds.
			task.start();
			getnumTxt.setEnabled(false);
			JSONObject obj = new JSONObject();
			try
			{
				obj.put("ty", "idcode");
				obj.put("phno", phoneNum);
				obj.put("checkcode", "YOUR_CHECK_CODE");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			String res = obj.toString();
			HttpUtils.ResultDatas(res, new HttpUtils.Callback()
			{
				@Override
				public void callback(String data)
				{
					JSONObject obj = null;
					try
					{
						obj = new JSONObject(data);
						// A retype of "0" shows the success toast; any other value shows the
						// server's errmsg. A reply missing either key throws and is only logged.
						String retype = obj.getString("retype");
						if ("0".equals(retype))
						{
							ToastUtils.showT(UpdateInfoActivity.this, "发送验证码成功！");
						} else
						{
							String errmsg = obj.getString("errmsg");
							ToastUtils.showT(UpdateInfoActivity.this, errmsg);
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * An inner class, so it can reach getnumTxt and the string resources of the enclosing
	 * activity.
	 */
	class CountDownTask extends CountDownTimer
	{

		public CountDownTask(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division gives whole seconds, so 59400 ms left shows as 59.
			getnumTxt.setText(getString(R.string.getVerifyCodeAgain, millisUntilFinished / 1000));
		}

		@Override
		public void onFinish()
		{
			// Restores the original label and re-enables the button so another code can be
			// requested.
			getnumTxt.setText(getString(R.string.login_get_verify_code));
			getnumTxt.setEnabled(true);
		}
	}

	@Override
	public void onDatePicked(String time) {
		edt.setText(time);
	}

	@Override
	protected void onDestroy() {
		// A countdown still running stops with the screen.
		task.cancel();
		super.onDestroy();
	}
}
