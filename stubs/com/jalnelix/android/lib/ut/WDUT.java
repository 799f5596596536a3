// Stand-in for the maker's tracking library (WDUT). The tracking server is not rebuilt: each event is
// written to the output as a "[ut] ..." line with the fields it was given.
package com.jalnelix.android.lib.ut;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jalnelix.android.lib.ut.api.UTEventInfo;

import org.json.JSONObject;

import java.util.Map;

public class WDUT {
    private static void track(String line) {
        System.out.println("[ut] " + line);
    }

    private static String page(Fragment page) {
        if (page == null) return "null";
        Bundle args = page.getArguments();
        return page.getClass().getSimpleName() + (page instanceof IPageAlias ? " spm=" + ((IPageAlias) page).spm() : "")
                + (args == null ? "" : " args=" + new java.util.TreeSet<>(args.keySet()));
    }

    public static void trackEvent(UTEventInfo info) {
        track("event " + info);
    }

    public static void trackClickEvent(String value, JSONObject properties, String module) {
        track("click value=" + value + " properties=" + properties + " module=" + module);
    }

    public static void onPageShow(Fragment page) {
        track("pageShow " + page(page));
    }

    public static void onPageHide(Fragment page) {
        track("pageHide " + page(page));
    }

    public static void updatePageName(Fragment page, String name) {
        track("pageName " + page(page) + " name=" + name);
    }

    public static void appendPageProperty(Fragment page, Map<?, ?> properties) {
        track("pageProperty " + page(page) + " properties=" + properties);
    }

    public static void trackPageEvent() {
        track("pageEvent");
    }
}
