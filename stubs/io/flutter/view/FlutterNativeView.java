// Stand-in for the Flutter engine's FlutterNativeView: the native side of a Flutter view, handed to
// ViewDestroyListeners when the page's view goes.
package io.flutter.view;

public class FlutterNativeView {
}
