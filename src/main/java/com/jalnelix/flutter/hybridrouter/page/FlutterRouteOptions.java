/*
 * Carries a Dart page name and its argument map between pages as a Parcelable, built through
 * Builder. writeToParcel and CREATOR have to keep the same order, name first and then map, or a
 * received route reads the wrong fields.
 */
package com.jalnelix.flutter.hybridrouter.page;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter page a native page opens: its Dart page name and the arguments Dart receives.
 * Travels in an Intent or fragment arguments under "arg_flutter_route".
 */
public class FlutterRouteOptions implements Parcelable {
    public final String pageName;
    public final Map<String, Object> args;

    private FlutterRouteOptions(String pageName, Map<String, Object> args) {
        this.pageName = pageName;
        this.args = args;
    }

    public static class Builder {
        private final String pageName;
        /**
         * Starts empty, so a route built without setArgs still holds a map rather than null.
         */
        private Map<String, Object> args = new HashMap<>();

        public Builder(String pageName) {
            this.pageName = pageName;
        }

        public Builder setArgs(Map<String, Object> args) {
            // Stores the caller's map itself without copying, and a null here replaces the empty
            // default.
            this.args = args;
            return this;
        }

        public FlutterRouteOptions build() {
            return new FlutterRouteOptions(pageName, args);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeMap(args);
    }

    public static final Creator<FlutterRouteOptions> CREATOR = new Creator<FlutterRouteOptions>() {
        @Override
        public FlutterRouteOptions createFromParcel(Parcel in) {
            String pageName = in.readString();
            Map<String, Object> args = new HashMap<>();
            // Reads into a fresh HashMap, so a received route's args are a HashMap whatever map
            // type was written.
            in.readMap(args, FlutterRouteOptions.class.getClassLoader());
            return new FlutterRouteOptions(pageName, args);
        }

        @Override
        public FlutterRouteOptions[] newArray(int size) {
            return new FlutterRouteOptions[size];
        }
    };
}
