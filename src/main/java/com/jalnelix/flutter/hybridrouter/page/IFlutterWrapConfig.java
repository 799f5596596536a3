package com.jalnelix.flutter.hybridrouter.page;

/**
 * Flutter混合栈框架对外暴露的页面配置接口，需要解释一点：关于原生和Flutter页面跳转的配置都在这里
 * 此配置接口将Flutter栈的跳转收口，屏蔽对Engine和Activity的依赖
 */
public interface IFlutterWrapConfig {
    /**
     * parse一个Flutter的FlutterRouteOptions参数配置
     *
     * @param nativePage
     * @return
     */
    FlutterRouteOptions parseFlutterRouteFromBundle(IFlutterNativePage nativePage);

    /**
     * Flutter页面push接口
     *
     * @param nativePage
     * @param options    push参数
     * @param requestCode 请求code
     * @return true: 走子类复写的自定义push
     */
    boolean onFlutterPageRoute(IFlutterNativePage nativePage, FlutterRouteOptions options, int requestCode);

    /**
     * 为提供Flutter自定义不同场景样式的回调
     *
     * @param nativePage
     */
    void postFlutterApplyTheme(IFlutterNativePage nativePage);

    /**
     * 原生页面push接口
     *
     * @param nativePage
     * @param options    push参数
     * @param requestCode 请求code
     * @return true: 走子类复写的自定义push
     */
    boolean onNativePageRoute(IFlutterNativePage nativePage, NativeRouteOptions options, int requestCode);

}
