// Stand-in for the bundle framework's @Export: marks a class other bundles may use.
package com.qualator.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Export {
}
