package com.fendefen.app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendefen.app.R;
import com.fendefen.app.service.NotifyService;
import com.hwangjr.rxbus.RxBus;
import com.renlavex.ui.BaseActivity;

/**
 * 到站提醒: opened by NotifyService (extras "lineName", "stname") while it rings or vibrates.
 * Acknowledging (the button or back) stops the sound or vibration through the service's binder,
 * stops the service and posts the RxBus event "onArrive" that RouteDetailsActivity and
 * ClickGoOnBusActivity wait for.
 */
public class NotifyActivity extends BaseActivity {

    @Bind(R.id.tv_msg)
    TextView tvMsg;

    private NotifyService.NotifyBinder binder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof NotifyService.NotifyBinder) {
                binder = (NotifyService.NotifyBinder) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        String lineName = getIntent().getStringExtra("lineName");
        String stname = getIntent().getStringExtra("stname");
        tvMsg.setText(lineName + " 即将到达 " + stname + "，请做好准备");
        bindService(new Intent(this, NotifyService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @OnClick(R.id.btn_know)
    public void onClick(View view) {
        acknowledge();
    }

    @Override
    public void onBackPressed() {
        acknowledge();
    }

    private void acknowledge() {
        if (binder != null) {
            try {
                binder.stopPlaySoundOrVibrate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            binder.stopService();
        }
        unbindService(connection);
        connection = null;
        // Also stops the service when it was not bound yet.
        stopService(new Intent(this, NotifyService.class));
        RxBus.get().post("onArrive", "onArrive");
        finish();
    }

    @Override
    protected void onDestroy() {
        if (connection != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
