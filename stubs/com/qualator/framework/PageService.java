// Stand-in for the bundle framework's page service ("page_service"): the route names of each activity
// (from the router's table) and the activity on top.
package com.qualator.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenvolin.jalbelor.boostbus.api.IPageService;
import com.fenvolin.lib.router.KDRouter;

import java.util.ArrayList;
import java.util.List;

public class PageService implements IPageService, Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();

    public PageService(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public String[] getAliasNames(Class<?> activityClass) {
        return KDRouter.namesOf(activityClass);
    }

    @Override
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
