// Stand-in helper for the AMap search SDK stand-ins (com.amap.api.services.*), the map company's search server:
// main-thread delivery, the city check and paging over the shared city data set. Not part of any outside library.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SearchServer {

    /** The success code of every search callback. */
    public static final int OK = 1000;

    private SearchServer() {
    }

    /** Delivers a callback on the main thread, after the calling method has returned. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** True when the query's city is empty or names the data set's city (name with or without 市, adcode, citycode). */
    public static boolean inCity(String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        CityData.City home = CityData.city;
        return strip(c).equals(strip(home.name)) || c.equals(home.adcode) || c.equals(home.citycode);
    }

    private static String strip(String s) {
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    /** One page (zero-based number) of a list. */
    public static <T> ArrayList<T> page(List<T> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.max(0, pageNum) * size;
        ArrayList<T> out = new ArrayList<>();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static int pageCount(int total, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        return (total + size - 1) / size;
    }

    /** The line number part of a line name: "1路(八一广场--火车站)" gives "1路". */
    public static String lineNumber(String name) {
        int i = name.indexOf('(');
        return i < 0 ? name : name.substring(0, i);
    }
}
