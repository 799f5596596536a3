/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvolin.jalbelor.flutter.router;

public class FlutterUriParser {
}
