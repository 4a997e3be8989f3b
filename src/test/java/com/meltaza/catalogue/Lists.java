package com.meltaza.catalogue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza.TestSupport;
import com.meltaza.utils.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the catalogue tests do with lists and screens' extras. */
final class Lists {

    private Lists() {
    }

    /** The intent the catalogue's callers build: the query in a SerializableMap under "paramsMap". */
    static Intent query(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        SerializableMap params = new SerializableMap();
        params.setMap(map);
        return new Intent().putExtra("paramsMap", params);
    }

    static Map<String, String> params(Intent intent) {
        return ((SerializableMap) intent.getSerializableExtra("paramsMap")).getMap();
    }

    /** Row pos of a list, as its adapter draws it. */
    static View row(AdapterView<?> list, int pos) {
        return list.getAdapter().getView(pos, null, (ViewGroup) list);
    }

    static void tapRow(AdapterView<?> list, int pos) {
        list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
        TestSupport.advance(0);
    }

    /** The rows of a pull-to-refresh list (less its header and footer). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** The text of view id in each row of a pull-to-refresh list, joined by " ". */
    static String column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= rows(list); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return String.join(" ", out);
    }

    /** The "加载更多" footer of a pull-to-refresh list, or null while it is hidden. */
    static View footer(ListView list) {
        View content = ((ViewGroup) row(list, list.getAdapter().getCount() - 1)).getChildAt(0);
        return content.getVisibility() == View.VISIBLE ? content : null;
    }

    /** Pulls the list's header fully down and lets go. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.productlist_productName)).getText().toString();
    }
}
