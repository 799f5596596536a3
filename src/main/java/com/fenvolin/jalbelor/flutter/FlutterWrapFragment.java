/*
 * Hosts one child fragment in fra_content under the tag "attached", choosing between a native
 * delegate fragment and a Flutter container fragment for a page name. The Builder sets the page
 * name and arguments. onCreate then reuses or removes any previously attached child, based on the
 * saved show type. After that, updateChildFragment asks app config whether the page's route is
 * "native" and swaps the chosen child in. showType records which kind is shown and is saved so a
 * recreated instance can pick up the same child. The activity intent captured in onAttach is
 * compared on every resume, and a changed intent is forwarded to the Flutter child.
 */
package com.fenvolin.jalbelor.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment;
import com.jalnelix.flutter.hybridrouter.page.FlutterRouteOptions;

import java.util.HashMap;
import java.util.Map;

public class FlutterWrapFragment extends BaseCompatFragment {

    /**
     * Native page fragment, supplied by the Builder or createDelegateFragment; it is set to null
     * whenever the Flutter route is chosen.
     */
    private Fragment delegateFragment;
    private FlutterContainerFragment flutterFragment;
    /**
     * Set only when restoring from saved state, to whatever the child manager holds under the tag.
     */
    private Fragment attachFragment;
    /**
     * The activity intent last seen; checkNewIntent compares it by reference, not by content.
     */
    private Intent preIntent;
    /**
     * Set by build; on a system-recreated instance it stays null until onCreate reads it back from
     * the arguments.
     */
    private String pageName;
    private ShowType showType = ShowType.None;

    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String ARG_PAGE_NAME = "flutter_name";
    public static final String TAG_ATTACH_FRAGMENE = "attached";

    private static Logger logger = Logger.getLogger("FlutterDelegate");

    public static class Builder {
        private Bundle arguments = new Bundle();
        private JSONObject params = new JSONObject();
        private String pageName = "";
        private Fragment delegateFragment;

        public Builder() {
        }

        public Builder nativeFragment(Fragment nativeFragment) {
            delegateFragment = nativeFragment;
            return this;
        }

        /**
         * Merges into the builder's own bundle, so repeated calls accumulate and later keys
         * overwrite earlier ones; build then overwrites ARG_PAGE_NAME.
         */
        public Builder args(Bundle args) {
            arguments.putAll(args);
            return this;
        }

        public Builder pageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public FlutterWrapFragment build() {
            FlutterWrapFragment fragment = new FlutterWrapFragment();
            // The delegate is held only in a field, not in the arguments, so after recreation it
            // exists only if the saved show type restores it.
            fragment.delegateFragment = delegateFragment;
            // The page name also goes into the arguments, so a fragment the system recreates
            // through the default constructor finds it again (parsePageName).
            arguments.putString(ARG_PAGE_NAME, pageName);
            fragment.setArguments(arguments);
            fragment.pageName = pageName;
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity != null) {
            preIntent = activity.getIntent();
        }
    }

    @Override
    public void onDetach() {
        preIntent = null;
        super.onDetach();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pageName == null) {
            pageName = parsePageName();
        }

        Fragment attachedFragment = null;
        try {
            attachedFragment = getChildFragmentManager().findFragmentByTag(TAG_ATTACH_FRAGMENE);
            if (savedInstanceState != null) {
                // 恢复子Fragment
                attachFragment = attachedFragment;
                // A missing key gives -1, which matches no ordinal and falls to the removing
                // branch; for example, a saved 1 means Delegate and a saved 2 means Flutter.
                int showTypeRet = savedInstanceState.getInt(KEY_SHOW_TYPE, -1);
                if (showTypeRet == ShowType.Delegate.ordinal()) {
                    delegateFragment = attachFragment;
                } else if (showTypeRet == ShowType.Flutter.ordinal()) {

                    // A Flutter show type with a child of another class means the child cannot be
                    // reused, so it is removed and updateChildFragment builds a new one.
                    if (attachFragment instanceof FlutterContainerFragment) {
                        flutterFragment = (FlutterContainerFragment) attachFragment;
                    } else {
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(attachedFragment).commit();
                    }
                } else {
                    getChildFragmentManager()
                            .beginTransaction()
                            .remove(attachedFragment).commit();
                }
            } else {
                // On a fresh creation, any leftover child under the tag is discarded before a new
                // one is chosen.
                if (attachedFragment != null) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .remove(attachedFragment).commit();
                }
            }
        } catch (Exception e) {
            // Errors here are only logged, and updateChildFragment still runs afterwards.
            logger.e("FlutterWrapFragment", e);
        }
        updateChildFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the ordinal, so reordering ShowType would change how older saved states are read.
        outState.putInt(KEY_SHOW_TYPE, showType.ordinal());
    }

    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.flutter_warp_fragment, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkNewIntent();
    }


    public Fragment getAttachFragment() {
        return attachFragment;
    }

    public ShowType getShowType() {
        return showType;
    }


    protected Fragment getOrCreateDelegateFragment() {
        if (delegateFragment == null) {
            delegateFragment = createDelegateFragment();
        }
        return delegateFragment;
    }


    protected Fragment getOrCreateFlutterFragment(String pageName) {
        if (flutterFragment == null) {
            flutterFragment = createFlutterFragment(pageName);
        }
        return flutterFragment;
    }

    /**
     * Routes to pageName with the map from getArgsInIntent, and forwards this fragment's own
     * arguments, including ARG_PAGE_NAME, to the container.
     */
    protected FlutterContainerFragment createFlutterFragment(String pageName) {
        FlutterContainerFragment.Builder builder = new FlutterContainerFragment.Builder();
        FlutterContainerFragment fragment =
                (FlutterContainerFragment) builder.route(
                        new FlutterRouteOptions.Builder(pageName)
                                .setArgs(getArgsInIntent())
                                .build()
                )
                        .arguments(getArguments())
                        .build();
        return fragment;
    }

    /**
     * 子类实现纯Native页面
     */
    protected Fragment createDelegateFragment() {
        // With this default, the native route adds no child: updateChildFragment only removes the
        // old one.
        return null;
    }

    private Map<String, Object> getArgsInIntent() {
        // A new empty map on each call, so the route options carry no extra arguments here.
        return new HashMap<>();
    }

    protected boolean isCreateFlutterOpenScreenshot() {
        return false;
    }

    protected void updateChildFragment() {
        // Looks up router/flutter_route/pageName with "flutter" as the default; with no activity
        // attached, the lookup is skipped and the Flutter path is taken.
        String repRoute = getActivity() != null ? AppConfigAgent.getConfigParamsByDefault(getContext(),
                "flutter",
                new String[]{
                        "router",
                        "flutter_route",
                        pageName
                })
                : "flutter"; // 先使用flutter打开流程
        logger.i(ARG_PAGE_NAME + ": " + pageName);
        Fragment repUsedFragment = null;
        // Only the exact string "native" selects the delegate; any other value, null included,
        // selects Flutter.
        if ("native".equals(repRoute)) {
            // 变更页面，使用原生
            showType = ShowType.Delegate;
            // 先使用flutter，在根据动态配置替换为native
            repUsedFragment = getOrCreateDelegateFragment();
            // Clearing the other reference keeps checkNewIntent from forwarding intents to a
            // Flutter fragment that is no longer shown.
            flutterFragment = null;
            logger.i("Use native fragment: " + repUsedFragment);
        } else {
            showType = ShowType.Flutter;
            repUsedFragment = getOrCreateFlutterFragment(pageName);
            delegateFragment = null;
            logger.i("Use flutter fragment: " + repUsedFragment);
        }


        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Removal and replacement share one transaction, so the container never holds both the old
        // and the new child.
        Fragment oldFragment = getChildFragmentManager()
                .findFragmentByTag(TAG_ATTACH_FRAGMENE);
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }

        if (repUsedFragment != null) {
            transaction.replace(R.id.fra_content, repUsedFragment, TAG_ATTACH_FRAGMENE);
        }
        // Allows the commit after state has been saved, for example when called late in the
        // lifecycle, at the cost of the change possibly not being restored.
        transaction.commitAllowingStateLoss();


    }

    protected String parsePageName() {
        Bundle bundle = getArguments();
        if (bundle == null
        ) {
            return null;
        }
        // Returns null when the key is absent, leaving pageName null for the config lookup and the
        // route.
        return bundle.getString(ARG_PAGE_NAME, null);
    }

    /**
     * Ordinals of these constants are what onSaveInstanceState persists and onCreate compares.
     */
    enum ShowType {
        None,
        Delegate,
        Flutter
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("FlutterWrapFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        Log.e("FlutterWrapFragment", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.e("FlutterWrapFragment", "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.e("FlutterWrapFragment", "onStop");
        super.onStop();
    }

    public String getCurPageAlias() {
        return pageName;
    }

    protected void checkNewIntent() {
        Intent now = getActivity() != null ? getActivity().getIntent() : null;
        // On the first resume, preIntent is the same object captured in onAttach, so nothing is
        // forwarded; only a different Intent object on the activity, such as one passed to
        // setIntent, reaches the Flutter child.
        if (preIntent != now && now != null) {
            if (flutterFragment != null) {
                flutterFragment.onNewIntent(now);
            }
        }

        // Recorded even when null, so a later non-null intent counts as new.
        preIntent = now;
    }
}
