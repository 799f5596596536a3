/*
 * Bridges Flutter page lifecycle to WDUT page tracking over "vd_page_channel". Dart calls
 * onPageLifecycleEvent, updatePageProperties, trackPageEvent and getFragmentName. The static
 * methods send onNativePageShow and onNativePageHide back to Dart. Each route id maps to a
 * PageReportFragment, which is the page object passed to WDUT; it is made on create, on first show
 * or on a property update, and removed on destroy. Every static entry point does nothing, or
 * returns null, until registerWith has set the single instance.
 */
package com.jalnelix.flutter.plugin.plugins;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.jalnelix.android.lib.ut.IPageAlias;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.flutter.hybridrouter.FlutterManager;
import com.jalnelix.flutter.hybridrouter.page.IFlutterNativePage;
import com.jalnelix.flutter.plugin.BasePluginUtil;
import com.jalnelix.flutter.plugin.SafeMethodCallHandler;
import com.qualator.framework.annotation.Export;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

@Export
public class PagePlugin extends SafeMethodCallHandler {



    // Flutter Channel
    private MethodChannel channel;
    // 页面信息
    private PageInfo currentPageInfo;
    /**
     * Set by registerWith; a later registration replaces it along with its route map.
     */
    private static PagePlugin plugin;
    /**
     * Route id to tracking fragment, filled by onPageShow and updatePageProperties and emptied per
     * route by destroy.
     */
    private Map<String, PageReportFragment> reportFragmentMap = new HashMap<>();
    // 页面生命周期
    public static final int PAGE_ON_CREATE = 0;
    /**
     * Codes of the "event" argument; a code outside 0–3 skips the tracking switch but is still
     * forwarded to IPageLifecycle.
     */
    public static final int PAGE_ON_RESUME = 1;
    public static final int PAGE_ON_PAUSE = 2;
    public static final int PAGE_ON_DESTROY = 3;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        plugin = new PagePlugin();
        plugin.channel = new MethodChannel(registrar.messenger(), "vd_page_channel");
        plugin.channel.setMethodCallHandler(plugin);
    }

    /**
     * WDFlutterBaseDelegate uses this to choose between sending an event now and recording it for
     * replay.
     */
    public static boolean isPluginRegistered() {
        return null != plugin;
    }

    public static void onNativePageShow(String nativeId) {
        if (plugin == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("nativePageId", nativeId);
        Log.e("Flutter", "onNativePageShow --id=" + nativeId);
        // Sent without a result callback, so nothing on the native side waits for Dart's reply.
        plugin.channel.invokeMethod("onNativePageShow", data);
    }

    public static void onNativePageHide(String nativeId) {
        if (plugin == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("nativePageId", nativeId);
        Log.e("Flutter", "onNativePageHide --id=" + nativeId);
        plugin.channel.invokeMethod("onNativePageHide", data);
    }

    public static PageInfo currentPageInfo() {
        if (plugin == null) {
            return null;
        }
        return plugin.currentPageInfo;
    }

    @Override
    protected void onSafeMethodCall(MethodCall methodCall, SafeResult result) throws Exception {
        switch (methodCall.method) {
            case "onPageLifecycleEvent":
                onPageLifeCycle(methodCall, result);
                break;
            case "updatePageProperties":
                updatePageProperties(methodCall, result);
                break;
            case "trackPageEvent":
                trackPageEvent(result);
                break;
            case "getFragmentName":
                // Replies with the route's fragment's toString(), or with null when routeId is
                // empty or has no fragment.
                String routeId = (String) ((Map<String, Object>) methodCall.arguments).get("routeId");
                if (TextUtils.isEmpty(routeId)) {
                    result.success(null);
                    break;
                }
                PageReportFragment fragment = reportFragmentMap.get(routeId);
                if (fragment == null) {
                    result.success(null);
                    break;
                }
                result.success(fragment.toString());
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    private void onPageLifeCycle(MethodCall methodCall, SafeResult result) {
        Map args = (Map<String, Object>) methodCall.arguments;
        String route = (String) args.get("routeId");
        String spm = (String) args.get("spm");
        String pageKey = (String) args.get("key");
        int eventCode = (int) args.get("event");
        String nativePageId = (String) args.get("nativePageId");
        Map arguments = (Map<String, Object>) args.get("args");

        switch (eventCode) {
            case PAGE_ON_CREATE:
                onPageShow(spm, route, true, arguments);
                break;
            case PAGE_ON_RESUME:
                // Resume makes this route the current page; its routeId is set for the destroy
                // check below.
                currentPageInfo = new PageInfo(pageKey, spm);
                currentPageInfo.routeId = route;
                onPageShow(spm, route, false, arguments);
                break;
            case PAGE_ON_PAUSE:
                onPageHide(spm, route, false, arguments);
                break;
            case PAGE_ON_DESTROY:
                // Cleared only when the destroyed route is the current one, so destroying a
                // background route keeps the current page.
                if (currentPageInfo != null && currentPageInfo.routeId.equals(route)) {
                    currentPageInfo = null;
                }
                onPageHide(spm, route, true, arguments);
                break;
        }
        // After tracking, the event is also passed to the native page if it implements
        // IPageLifecycle; Dart always gets success.
        IFlutterNativePage nativePage = FlutterManager.getInstance().getNativePageById(nativePageId);
        if (nativePage instanceof IPageLifecycle) {
            ((IPageLifecycle) nativePage).onPageLifecycleEvent(spm, route, eventCode);
        }
        result.success(null);
    }

    /**
     * Reuses the route's fragment or makes one. A missing fragment is expected on create but
     * logged on resume, then created anyway. The spm and arguments are refreshed on every show
     * before WDUT is told.
     */
    private void onPageShow(String spm, String route, boolean isCreate, Map arguments) {
        PageReportFragment pageFragment = reportFragmentMap.get(route);
        if (pageFragment == null) {
            if (!isCreate) {
                Log.e("Flutter", "Oops!! 出现了生命周期不对称问题 (resume 为空): " + spm);
            }
            pageFragment = new PageReportFragment();
            reportFragmentMap.put(route, pageFragment);
        }
        pageFragment.setSpm(spm);
        // setArgs takes a HashMap, so any other Map is copied into one first; no map (null) goes
        // as it is and clears the arguments.
        if (arguments == null || arguments instanceof HashMap) {
            pageFragment.setArgs((HashMap<String, Object>) arguments);
        } else {
            HashMap<String, Object> args = new HashMap<>();
            args.putAll(arguments);
            pageFragment.setArgs(args);
        }
        WDUT.onPageShow(pageFragment);
    }

    /**
     * Before reporting hide, the stored spm is overwritten with the incoming one so WDUT gets the
     * current name. On destroy the route's fragment is removed; a hide for an unknown route is
     * only logged.
     */
    private void onPageHide(String spm, String route, boolean isDestroy, Map arguments) {
        PageReportFragment pageFragment = reportFragmentMap.get(route);
        if (pageFragment != null) {
            if (!TextUtils.equals(spm, pageFragment.spm)) {
                Log.e("Flutter", "Oops!! 出现了生命周期不对称问题（spm 数值不对）: " + spm + "; old spm" + pageFragment.spm);
                pageFragment.setSpm(spm);
            }
            WDUT.onPageHide(pageFragment);
            if (isDestroy) {
                reportFragmentMap.remove(route);
            }
        } else {
            Log.e("Flutter", "Oops!! 出现了生命周期不对称问题（销毁为空）: " + spm);
        }
    }

    private void updatePageProperties(MethodCall methodCall, SafeResult result) {
        Map args = (Map<String, Object>) methodCall.arguments;
        String route = (String) args.get("routeId");
        String spm = (String) args.get("spm");
        Map properties = (Map<String, Object>) args.get("properties");

        PageReportFragment pageFragment = reportFragmentMap.get(route);
        // With a null route no fragment is made, so pageFragment stays null and the name update
        // below is skipped.
        if (pageFragment == null && route != null) {
            // update for route
            pageFragment = new PageReportFragment();
            reportFragmentMap.put(route, pageFragment);
        }

        if (!TextUtils.isEmpty(spm) && pageFragment != null) {
            WDUT.updatePageName(pageFragment, spm);
        }
        WDUT.appendPageProperty(pageFragment, properties);
        result.success(null);
    }

    private void trackPageEvent(SafeResult result) {
        WDUT.trackPageEvent();
        result.success(null);
    }


    /**
     * 传递生命周期信息  Dart -> Native
     */
    public interface IPageLifecycle {
        void onPageLifecycleEvent(String spm, String routeId, int eventCode);
    }

    /**
     * Snapshot of the resumed page's key and spm; routeId is filled afterwards so destroy can
     * match the route.
     */
    @Export
    public static class PageInfo {
        private final String pageKey;
        private final String pageSpm;
        private String routeId;

        public String getPageKey() {
            return pageKey;
        }

        public String getPageSpm() {
            return pageSpm;
        }

        public PageInfo(String pageKey, String pageSpm) {
            this.pageKey = pageKey;
            this.pageSpm = pageSpm;
        }
    }

    /**
     * Carries one route's spm and arguments for WDUT; spm() supplies the IPageAlias name.
     */
    public static class PageReportFragment extends Fragment implements IPageAlias {
        private String spm;

        @Override
        public String spm() {
            return spm;
        }

        public void setSpm(String spm) {
            this.spm = spm;
        }

        public void setArgs(HashMap<String, Object> arguments) {
            if (arguments == null) {
                setArguments(null);
                return;
            }
            // The map is converted into a Bundle by BasePluginUtil.mapToBundles and stored as the
            // fragment's arguments.
            setArguments(BasePluginUtil.mapToBundles(arguments));
        }
    }
}
