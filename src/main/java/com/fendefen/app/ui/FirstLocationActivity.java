/*
 * Shows the located-city screen, and the select-city button bounces the image up and down. The
 * screen only binds its views on create; all motion starts from the click handler.
 */
package com.fendefen.app.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.renlavex.ui.BaseActivity;

/**
 * 当前定位城市
 */

public class FirstLocationActivity extends BaseActivity {

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.text_hint)
    TextView textHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_location);
        ButterKnife.bind(this);


    }

    @OnClick(R.id.btn_select_city)
    public void onViewClicked(View view) {
        // The image slides from 0 to 100 pixels down, speeding up on each pass.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(image, View.TRANSLATION_Y, 0, 100);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(800);
        // A repeat count of 20 gives 21 passes of 800 ms, about 16.8 s in total. Because REVERSE
        // alternates direction and the 21st pass runs forward, the image comes to rest 100 pixels
        // down.
        objectAnimator.setRepeatCount(20);
        objectAnimator.start();
    }
}
