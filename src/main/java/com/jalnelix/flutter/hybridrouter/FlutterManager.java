/*
 * Keeps one process-wide registry of live hybrid pages, keyed by native page id, and tracks which
 * page is current. Pages add themselves when their view is made, mark themselves current on
 * resume, and remove themselves on destroy. Every method is synchronized on the single instance.
 */
package com.jalnelix.flutter.hybridrouter;

import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live hybrid pages: each registers while it is alive, and the last one resumed is current.
 */
public class FlutterManager {
    private static final FlutterManager INSTANCE = new FlutterManager();

    private final Map<String, IFlutterNativePage> pages = new LinkedHashMap<>();
    private IFlutterNativePage curNativePage;

    public static FlutterManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addNativePage(IFlutterNativePage page) {
        pages.put(page.getNativePageId(), page);
        curNativePage = page;
    }

    public synchronized void setCurNativePage(IFlutterNativePage page) {
        curNativePage = page;
    }

    /**
     * When the current page goes, the last page left in insertion order becomes current, or null
     * when none remain. With A, B and C added and C current, removing C makes B current, while
     * removing A leaves C current.
     */
    public synchronized void removeNativePage(IFlutterNativePage page) {
        pages.remove(page.getNativePageId());
        if (curNativePage == page) {
            IFlutterNativePage last = null;
            for (IFlutterNativePage p : pages.values()) {
                last = p;
            }
            curNativePage = last;
        }
    }

    public synchronized IFlutterNativePage getCurNativePage() {
        return curNativePage;
    }

    public synchronized IFlutterNativePage getNativePageById(String nativePageId) {
        return nativePageId == null ? null : pages.get(nativePageId);
    }
}
