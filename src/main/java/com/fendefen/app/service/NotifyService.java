/*
 * Watches one bus line and stop, and alerts the user when the nearest car is close enough.
 * onStartCommand stores ids, names and action from the intent, then starts a handler loop that
 * posts a linertinfo request every 60000 ms. The cars in each response are sorted, and the first
 * car's predictime is checked against the app's threshold. On a hit the service rings or vibrates,
 * opens NotifyActivity and clears the app's reminder settings. Bound clients use NotifyBinder to
 * silence it or stop it.
 */
package com.fendefen.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.fendefen.app.beans.LinertInfo;
import com.fendefen.app.beans.TimeTableBean;
import com.fendefen.app.common.HttpUtils;
import com.fendefen.app.common.MyApp;
import com.fendefen.app.ui.NotifyActivity;
import com.fendefen.app.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renlavex.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyService extends Service {


    private String lineid;
    private String lineName;
    private String stname;
    private String stid;

    /**
     * Expected to be onbus or offbus; it picks which app settings are cleared after an alert and
     * which getPredicBean branch runs.
     */
    private String action;
    /**
     * Created by the first playSound and reused for later alerts; NotifyBinder stops it.
     */
    private MediaPlayer mMediaPlayer;
    private Vibrator vibrator;

    private MyApp myApp;
    private Callback callbacks;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new NotifyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start overwrites these, so the service watches one line and stop at a time.
        lineid = intent.getStringExtra("lineid");
        lineName = intent.getStringExtra("lineName");
        stid = intent.getStringExtra("stid");
        stname = intent.getStringExtra("stname");
        action = intent.getStringExtra("action");

        // Without both ids there is nothing to request, so the service stops before myApp is set
        // or the loop starts.
        if (TextUtils.isEmpty(lineid) || TextUtils.isEmpty(stid)) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // myApp must be set before the first message below, because each poll reads the ticket,
        // city and thresholds from it.
        myApp = (MyApp) getApplicationContext();
        // Removing pending messages first keeps one loop; otherwise two starts would each schedule
        // a chain and poll twice a minute.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        // A restart after the system kills the service gets this intent back, never a null one.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Dropping the pending message ends the loop, since each run only reschedules itself.
        handler.removeMessages(0);
        super.onDestroy();
    }

    // Polls the arrival info once a minute
    Handler handler = new Handler(){
        // Sends the request, then schedules the next run 60000 ms later, so polling goes on until
        // message 0 is removed.
        @Override
        public void handleMessage(Message msg) {
            fetchNearCarFromLinertInfo();
            sendEmptyMessageDelayed(0,60000);
        }
    };

    /**
     * Sends ty, token, city, lineid and stid as one JSON string; HttpUtils.ResultDatas hands the
     * response text to the callback, where the alert decision is made.
     */
    private void fetchNearCarFromLinertInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ty", "linertinfo");
        jsonObject.addProperty("token", myApp.getUserTicket());
        jsonObject.addProperty("city", MyApp.getSelectedCity());
        jsonObject.addProperty("lineid", lineid);
        jsonObject.addProperty("stid", stid);
        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data))
                    return;
                LinertInfo linertInfo = GsonUtils.fromJson(data, LinertInfo.class);
                String retype = linertInfo.getRetype();

                // Only retype 0 is acted on; any other value changes nothing until the next poll.
                if ("0".equals(retype)) {
                    List<LinertInfo.CarsBean> cars = linertInfo.getCars();
                    if (cars == null || cars.size()<=0)
                        return;

                    // Nearest car first: fewest stops, then shortest distance
                    Collections.sort(cars, new Comparator<LinertInfo.CarsBean>() {
                        @Override
                        public int compare(LinertInfo.CarsBean o1, LinertInfo.CarsBean o2) {
                            // E.g. stcnt 2 and 3 give -1, so the 2-stop car comes first; with
                            // equal stcnt, distances 120.7 and 80.2 give (int)40.5 = 40, so the
                            // closer car leads. The cast truncates, so distances less than 1 apart
                            // compare as equal.
                            return o1.getStcnt()==o2.getStcnt() ?
                                    (int)(o1.getDistance()-o2.getDistance()) : o1.getStcnt()-o2.getStcnt();
                        }
                    });
                    LinertInfo.CarsBean carsBean = cars.get(0);
                    double predictime = carsBean.getPredictime();
                    int notifyPredictTime = myApp.getNotifyPredictTime();
                    // The alert fires only when 0 < predictime <= threshold: with a threshold of
                    // 5, predictime 3 alerts, while 0, a negative value or 6 does not.
                    if (predictime > 0 && predictime <= notifyPredictTime) {
                        int notifyStyle = myApp.getNotifyStyle();
                        // Style 0 plays sound and 1 vibrates; any other style still opens
                        // NotifyActivity, with neither.
                        switch (notifyStyle) {
                            case 0:
                                playSound();
                                break;
                            case 1:
                                vibrate();
                                break;
                        }

                        Intent intent = new Intent(NotifyService.this, NotifyActivity.class);
                        intent.putExtra("lineName", lineName);
                        intent.putExtra("stname", stname);
                        // A Service context has no activity task, so Android requires NEW_TASK to
                        // start an activity from it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // Resets the app-level reminder settings that match the action;
                        // notifyLineid is cleared in every case.
                        if ("onbus".equals(action)) {
                            myApp.setOnbusNotify(false);
                            myApp.setOnbusStation(null);
                        } else if ("offbus".equals(action)) {
                            myApp.setOffbusNotify(false);
                            myApp.setCarId(null);
                        }
                        myApp.setNotifyLineid(null);
                    }
                }
            }
        });
    }

    /**
     * Differs from fetchNearCarFromLinertInfo: it reads the timetable with getCurCity instead of
     * getSelectedCity and takes stname from the matched entry.
     */
    private void fetchNearCarFromTimetable() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ty", "timetable");
        jsonObject.addProperty("token", myApp.getUserTicket());
        jsonObject.addProperty("city", MyApp.getCurCity());
        jsonObject.addProperty("lineid", lineid);
        HttpUtils.ResultDatas(jsonObject.toString(), new HttpUtils.Callback() {
            @Override
            public void callback(String data) {
                if (StringUtils.isStringNull(data))
                    return;

                try {
                    // getString throws JSONException when retype or cars is missing; the catch
                    // below prints it and skips this round.
                    JSONObject object = new JSONObject(data);
                    String retype = object.getString("retype");
                    if ("0".equals(retype)) {
                        String cars = object.getString("cars");
                        // getString returns cars as JSON text, which Gson then parses into the
                        // list.
                        List<TimeTableBean> timeTableBeanList =
                                GsonUtils.fromJson(cars, new TypeToken<List<TimeTableBean>>() {}.getType());
                        if (timeTableBeanList == null) {
                            stopSelf();
                        } else {
                            TimeTableBean.TimetableBean predictBean = getPredicBean(timeTableBeanList);
                            if (predictBean == null)
                                return;
                            double predictime = predictBean.getPredictime();
                            // This local stname, taken from the matched entry, is what
                            // NotifyActivity receives, not the field set in onStartCommand.
                            String stname = predictBean.getStname();
                            int notifyPredictTime = myApp.getNotifyPredictTime();
                            if (predictime > 0 && predictime <= notifyPredictTime) {
                                int notifyStyle = myApp.getNotifyStyle();
                                switch (notifyStyle) {
                                    case 0:
                                        playSound();
                                        break;
                                    case 1:
                                        vibrate();
                                        break;
                                }

                                Intent intent = new Intent(NotifyService.this, NotifyActivity.class);
                                intent.putExtra("lineName", lineName);
                                intent.putExtra("stname", stname);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if ("onbus".equals(action)) {
                                    myApp.setOnbusNotify(false);
                                    myApp.setOnbusStation(null);
                                } else if ("offbus".equals(action)) {
                                    myApp.setOffbusNotify(false);
                                    myApp.setCarId(null);
                                }
                                myApp.setNotifyLineid(null);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Finds the timetable entry of the watched stop for the relevant car
    private TimeTableBean.TimetableBean getPredicBean(List<TimeTableBean> timeTableBeanList) {
        // For offbus, finds the car whose carid equals the one stored in the app, then that car's
        // entry for the watched stid.
        if ("offbus".equals(action)) {
            String carId = myApp.getCarId();
            for (TimeTableBean timeTableBean : timeTableBeanList) {
                if (timeTableBean.getCarid().equals(carId)) {
                    List<TimeTableBean.TimetableBean> timetableBeen = timeTableBean.getTimetable();
                    if (timetableBeen == null) continue;
                    for (TimeTableBean.TimetableBean timetableBean : timetableBeen) {
                        if (timetableBean.getStid().equals(stid)) {
                            return timetableBean;
                        }
                    }
                }
            }
        } else if ("onbus".equals(action)) {
            // For onbus, takes a car whose rstid equals the watched stid, then its timetable entry
            // for that same stop; the first match in list order wins.
            for (TimeTableBean timeTableBean : timeTableBeanList) {
                if (timeTableBean.getRstid().equals(stid)) {
                    String rstid = timeTableBean.getRstid();
                    List<TimeTableBean.TimetableBean> timetableBeen = timeTableBean.getTimetable();
                    if (timetableBeen == null) continue;
                    for (TimeTableBean.TimetableBean timetableBean : timetableBeen) {
                        if (timetableBean.getStid().equals(rstid)) {
                            return timetableBean;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void playSound() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Ringer mode is switched to normal so the tone can be heard even if the phone was
        // silenced or on vibrate.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            // A player used by an earlier alert goes back to its idle state first.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(this, uri);
            // Looping keeps the tone playing until NotifyBinder.stopPlaySoundOrVibrate stops it.
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("aaa", "PlaySound: Exception " + e);
        }
    }

    private void vibrate() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        // Android reads the pattern as 1000 ms off, then 1000 ms on; repeat index 0 loops it until
        // vibrator.cancel.
        long[] pattern = new long[]{1000, 1000};
        vibrator.vibrate(pattern, 0);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again after all
        // clients had unbound.
        return true;

    }

    public class NotifyBinder extends Binder {
        /**
         * Each part is skipped if playSound or vibrate never ran; the next playSound resets the
         * stopped player before reusing it.
         */
        public void stopPlaySoundOrVibrate() throws RemoteException {
            if (mMediaPlayer != null)
                mMediaPlayer.stop();
            if (vibrator != null)
                vibrator.cancel();
        }

        public void stopService() {
            stopSelf();
        }

        public void setCallback(Callback callback) {
            callbacks = callback;
        }
    }

    public interface Callback {
        void onArrived();
    }
}
