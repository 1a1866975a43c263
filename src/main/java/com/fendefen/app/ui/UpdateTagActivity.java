/*
 * Shows a tag-editing screen: a fixed title in the header, the left label in place of the back
 * icon, the right label made visible, and the tag extra in tagnameTxt.
 */
package com.fendefen.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

public class UpdateTagActivity extends BaseActivity
{

	@Bind(R.id.head_title)
	TextView	headTitle;
	@Bind(R.id.return_img)
	ImageView	returnImg;
	@Bind(R.id.left_txt)
	TextView	leftTxt;
	@Bind(R.id.right_txt)
	TextView	rightTxt;
	@Bind(R.id.tagname_txt)
	TextView	tagnameTxt;
	@Bind(R.id.tag_edt)
	EditText	tagEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatetag_layout);
		ButterKnife.bind(this);
		headTitle.setText("编辑标签");
		leftTxt.setVisibility(View.VISIBLE);
		returnImg.setVisibility(View.GONE);
		rightTxt.setVisibility(View.VISIBLE);
		// A missing tag extra leaves tagnameTxt empty.
		String tag = getIntent().getStringExtra("tag");
		tagnameTxt.setText(tag);

	}

	@OnClick({ R.id.return_lin, R.id.right_txt })
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.return_lin:
				finish();
				break;
			// The right label closes the screen just as back does: no result is set and tagEdt's
			// text is never read.
			case R.id.right_txt:
				finish();
				break;
			default:
				break;
		}
	}

}
