// Stand-in for the AMap search SDK (the map company's search server): input tips from the shared city data set,
// the places and stops whose name contains the keyword (at most 10), on the main thread with 1000.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import standin.CityData;
import standin.SearchServer;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        // Tips are found on the calling thread and cityLimit is never read, unlike the SDK, which
        // queries on a worker thread and keeps tips in the city when cityLimit is set.
        final List<Tip> tips = q == null || q.keyword.isEmpty() ? null : tips(q);
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                InputtipsListener l = listener;
                if (l != null) {
                    l.onGetInputtips(tips == null ? new ArrayList<Tip>() : tips, tips == null ? 1901 : SearchServer.OK);
                }
            }
        });
    }

    private static List<Tip> tips(InputtipsQuery q) {
        List<Tip> out = new ArrayList<>();
        if (!SearchServer.inCity(q.city)) {
            return out;
        }
        String district = CityData.city.province + CityData.city.name;
        for (CityData.Poi p : CityData.pois) {
            if (p.name.contains(q.keyword) && out.size() < 10) {
                out.add(new Tip(p.name, district + p.address, new LatLonPoint(p.lat, p.lng)));
            }
        }
        for (CityData.Stop s : CityData.stops) {
            if (s.name.contains(q.keyword) && out.size() < 10) {
                out.add(new Tip(s.name + "(公交站)", district + s.name, new LatLonPoint(s.lat, s.lng)));
            }
        }
        return out;
    }
}
