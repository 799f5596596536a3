/*
 * Gives DemoFragmentActivity a fixed ContentView description through BaseSecretary: the
 * flutter_activity layout, overlay true, no app bar and title 0. The annotation object is built
 * once per secretary and the same instance is returned by every getContentView call.
 */
package com.fenvolin.jalbelor.flutter;

import com.fenvolin.lib.butterfork.BaseSecretary;
import com.fenvolin.lib.butterfork.annotation.ContentView;

import java.lang.annotation.Annotation;

public class DemoFragmentActivity_Secretary <T extends DemoFragmentActivity>
        extends BaseSecretary<T> {
    /**
     * Anonymous implementation of the annotation interface, so the values are supplied by code
     * rather than read from an annotation on the activity class.
     */
    private final ContentView contentView = new ContentView() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ContentView.class;
        }

        @Override
        public boolean overlay() {
            return true;
        }

        @Override
        public int value() {
            return R.layout.flutter_activity;
        }

        @Override
        public boolean appbar() {
            return false;
        }

        @Override
        public int title() {
            return 0;
        }
    };

    @Override
    public ContentView getContentView() {
        return contentView;
    }
}
