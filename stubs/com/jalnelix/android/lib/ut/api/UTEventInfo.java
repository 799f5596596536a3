// Stand-in for the maker's tracking library (UTEventInfo): one tracked event.
package com.jalnelix.android.lib.ut.api;

import org.json.JSONObject;

public class UTEventInfo {
    int eventId;
    String page;
    String arg1;
    String arg2;
    String arg3;
    JSONObject args;
    boolean success = true;
    String module;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "eventId=" + eventId + " page=" + page + " arg1=" + arg1 + " arg2=" + arg2 + " arg3=" + arg3
                + " args=" + args + " success=" + success + " module=" + module;
    }

    public static class Builder {
        private final UTEventInfo info = new UTEventInfo();

        public Builder setEventId(int eventId) {
            info.eventId = eventId;
            return this;
        }

        public Builder setPage(String page) {
            info.page = page;
            return this;
        }

        public Builder setArg1(String arg1) {
            info.arg1 = arg1;
            return this;
        }

        public Builder setArg2(String arg2) {
            info.arg2 = arg2;
            return this;
        }

        public Builder setArg3(String arg3) {
            info.arg3 = arg3;
            return this;
        }

        public Builder setArgs(JSONObject args) {
            info.args = args;
            return this;
        }

        public Builder setSuccess(boolean success) {
            info.success = success;
            return this;
        }

        public Builder setModule(String module) {
            info.module = module;
            return this;
        }

        public UTEventInfo build() {
            return info;
        }
    }
}
