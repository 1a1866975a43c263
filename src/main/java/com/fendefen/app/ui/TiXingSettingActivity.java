/*
 * Lets the user set how and when reminders fire, passing both choices to myApp. Tapping the rel1
 * row opens an MSSettingDialog; the style string it returns is shown in txt1 and mapped to a
 * numeric notify style. Tapping rel opens a TXSettingDialog that calls back into this activity's
 * onTimePick with a minute count, which is shown in txt and stored as the lead time.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.utils.MSSettingDialog;
import com.fendefen.app.utils.TXSettingDialog;
import com.renlavex.ui.BaseActivity;

/**
 * 消息提醒设置
 *
 */

public class TiXingSettingActivity extends BaseActivity implements TXSettingDialog.OnTimePickListener
{
	@Bind(R.id.head_title)
	TextView	headTitle;
	@Bind(R.id.txt)
	TextView	txt;
	@Bind(R.id.txt1)
	TextView	txt1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tixingsetting_layout);
		// Must follow setContentView, because binding looks up views in the layout just inflated;
		// headTitle is null until this runs.
		ButterKnife.bind(this);
		headTitle.setText("提醒设置");

	}

	@OnClick({ R.id.return_lin, R.id.rel1, R.id.rel })
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.return_lin:
				finish();
				break;
			case R.id.rel1:
				MSSettingDialog mssDialog = new MSSettingDialog();
				mssDialog.show(getFragmentManager(), "timepicker");
				mssDialog.setmOnTimePickListener(new MSSettingDialog.OnTimePickListener()
				{
					@Override
					public void onTimePick(String style)
					{
						txt1.setText(style);
						// Only the two exact labels change the stored style: the vibrate label
						// gives 1 and the ring label gives 0. Any other string is still shown in
						// txt1 but leaves the stored style as it was.
						if ("振动".equals(style))
						{
							myApp.setNotifyStyle(1);
						} else if ("响铃".equals(style))
						{
							myApp.setNotifyStyle(0);
						}
					}
				});
				break;
			case R.id.rel:
				TXSettingDialog txsDialog = new TXSettingDialog();
				txsDialog.show(getFragmentManager(), "timepick");
				// The activity itself is the listener, so the chosen minutes arrive in onTimePick
				// below.
				txsDialog.setmOnTimePickListener(this);
				break;
			default:
				break;
		}
	}

	/**
	 * For min = 15 the label reads 提前15分钟 and 15 is passed to setNotifyPredictTime; no range check
	 * is made here.
	 */
	@Override
	public void onTimePick(int min)
	{
		txt.setText("提前" + min + "分钟");
		myApp.setNotifyPredictTime(min);
	}
}
