// Stand-in for the bundle framework's InitTask: one step of a bundle's start, run by the framework.
package com.qualator.framework.init;

import android.content.Context;

public abstract class InitTask {
    public abstract void execute(TaskRuntime taskRuntime);

    /** What a task runs with. */
    public static class TaskRuntime {
        public final Context context;

        public TaskRuntime(Context context) {
            this.context = context;
        }
    }
}
