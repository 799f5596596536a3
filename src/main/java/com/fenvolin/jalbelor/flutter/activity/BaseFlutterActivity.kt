/*
 * Hosts a Flutter page inside a wrapping activity and hands most lifecycle calls and every
 * IBaseActivity query to a BaseActivityHelper. While the page is resumed, it listens for
 * screenshots, decodes each one on a worker thread and, for logged-in users, shows a small share
 * view on the main thread. Two AtomicLong timestamps are set in onCreate and onResume and cleared
 * in onPause; FirstFrameLogger reads them when the Flutter view draws its first frame and reports
 * the timing. finishNativePage turns a Flutter result into activity extras, and engine setup
 * passes the loaded libflutter path as a shell argument.
 */
package com.fenvolin.jalbelor.flutter.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.lib.router.annotation.RouteActivity
import com.fenvolin.lib.router.launch.IContextLauncher
import com.fenvolin.jalbelor.base.swipebacklayout.BGASwipeBackHelper
import com.fenvolin.jalbelor.base.ui.activity.BaseActivityHelper
import com.fenvolin.jalbelor.base.ui.activity.IBaseActivity
import com.fenvolin.jalbelor.base.util.WDMulDialogManager
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.share.screenshot.core.ShareViewManager
import com.fenvolin.jalbelor.share.screenshot.core.utils.ContentObserverUtils
import com.jalnelix.android.lib.ut.WDUT
import com.jalnelix.android.lib.ut.api.UTEventInfo
import com.jalnelix.flutter.hybridrouter.page.FlutterWrapActivity
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.plugins.PagePlugin
import com.qualator.boostbus.routecenter.IMessageHandler
import com.qualator.framework.Framework

import io.flutter.view.FlutterMain
import io.flutter.view.FlutterView

import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicLong

import org.json.JSONException
import org.json.JSONObject

/**
 * flutter页面的基础页面
 */
@RouteActivity(scheme = "flutter", name = "BaseFlutterPage")
class BaseFlutterActivity : FlutterWrapActivity(), IContextLauncher, BGASwipeBackHelper.Delegate,
    IBaseActivity, ContentObserverUtils.OnScreenShotListener, IMessageHandler {

    /**
     * Created in onCreate; listening starts in onResume and stops in onPause, so screenshots are
     * reported only while this page is in the foreground.
     */
    private var contentObserverUtils: ContentObserverUtils? = null

    /**
     * Assigned by initSwipeBackFinish at the start of onCreate; onSwipeBackLayoutExecuted throws
     * if it runs before that assignment.
     */
    lateinit var mSwipeBackHelper: BGASwipeBackHelper

    /**
     * Built at construction with a listener that holds this activity; most lifecycle overrides
     * below hand their work to it.
     */
    private val mActivityHelper = BaseActivityHelper(this, ActivityListener(this))

    /**
     * Animation-clock time of the root view's first pre-draw; 0 means none has been recorded, and
     * FirstFrameLogger then reports emptyShowTime as 0.
     */
    private val viewFirstFrameTime = AtomicLong(0)
    /**
     * Animation-clock time of the latest onResume; while it is 0, FirstFrameLogger reports
     * frameTime as -1.
     */
    private val resumeTime = AtomicLong(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化侧滑Swipe Back
        initSwipeBackFinish()
        // Cleared before the superclass runs, so a first frame that arrives before onResume is
        // logged with frameTime -1.
        resumeTime.set(0L)
        super.onCreate(savedInstanceState)
        mActivityHelper.onCreate(savedInstanceState)
        this.contentObserverUtils = ContentObserverUtils.newInstance(this)

        // Timing hooks are installed only when a delegate exists and the activity is not already
        // finishing; otherwise no first-frame event is logged.
        if (this.delegate != null && !this.isFinishing()) {
            this.viewFirstFrameTime.set(0L)
            this.rootView.viewTreeObserver
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    // Runs once: it stores the first pre-draw time, unregisters itself and returns
                    // true so the draw goes ahead.
                    override fun onPreDraw(): Boolean {
                        viewFirstFrameTime.set(AnimationUtils.currentAnimationTimeMillis())
                        this@BaseFlutterActivity.rootView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                })
            // setupFirstFrame asserts that getFlutterView is non-null at this point.
            this.setupFirstFrame()
        }

    }

    override fun onResume() {
        super.onResume()
        this.mActivityHelper.onResume()
        // The listener is set again on every resume, before listening starts, so onShot calls
        // reach this activity.
        this.contentObserverUtils?.setListener(this)
        this.contentObserverUtils?.startListen()
        // FirstFrameLogger subtracts this stamp from the time of the first Flutter frame.
        this.resumeTime.set(AnimationUtils.currentAnimationTimeMillis())
        PagePlugin.onNativePageShow(this.nativePageId)
    }

    override fun onPause() {
        super.onPause()
        this.mActivityHelper.onPause()
        this.contentObserverUtils?.stopListen()

        // Cleared so that a first frame arriving while paused reports -1 rather than a stale
        // duration.
        this.resumeTime.set(0L)
        PagePlugin.onNativePageHide(this.nativePageId)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.mActivityHelper.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        this.mActivityHelper.saveState(outState)
    }

    /**
     * Hides the soft keyboard only when some view holds focus, then lets the helper finish before
     * the superclass does.
     */
    override fun finish() {
        if (this.getCurrentFocus() != null) {
            WDSystemUtils.hideInputMethod(this, this.getCurrentFocus())
        }
        this.mActivityHelper.finish()
        super.finish()
    }

    /**
     * Returned to the helper through ActivityListener.isBack2HomePage.
     */
    protected fun canBackHomePage(): Boolean {
        return true
    }

    private fun initSwipeBackFinish() {
        this.mSwipeBackHelper = BGASwipeBackHelper(this, this)
    }

    /**
     * Completes a swipe by asking the helper to go backward.
     */
    override fun onSwipeBackLayoutExecuted() {
        this.mSwipeBackHelper.swipeBackward()
    }

    override fun onSwipeBackLayoutSlide(slideOffset: Float) {

    }

    override fun onSwipeBackLayoutCancel() {

    }

    /**
     * Reports swipe-back as unsupported to BGASwipeBackHelper; the slide and cancel callbacks do
     * nothing.
     */
    override fun isSupportSwipeBack(): Boolean {
        return false
    }

    override fun handleMessage(intent: Intent?) {

    }

    /**
     * This method and those that follow, up to onLoadFinish, pass straight through to
     * mActivityHelper.
     */
    override fun getMulDialogManager(): WDMulDialogManager {
        return this.mActivityHelper.getMulDialogManager()
    }

    override fun isShouldReturnMainActivity(): Boolean {
        return this.mActivityHelper.isShouldReturnMainActivity
    }

    override fun setCurPageAlias(pageAlias: String?) {
        this.mActivityHelper.setCurPageAlias(pageAlias)
    }

    override fun getCurPageAlias(): String {
        return this.mActivityHelper.getCurPageAlias()
    }

    override fun setSupportCallbackResult(resultCode: Int) {
        this.mActivityHelper.setSupportCallbackResult(resultCode)
    }

    override fun setSupportCallbackResult(resultCode: Int, data: Intent?) {
        this.mActivityHelper.setSupportCallbackResult(resultCode, data)
    }

    override fun onLoadFinish() {
        this.mActivityHelper.onLoadFinish()
    }

    /**
     * Starts a new thread for each screenshot, so the sleeps and file decoding stay off the main
     * thread.
     */
    override fun onShot(path: String?) {
        Thread(object : Runnable {
            override fun run() {
                // 未登录不显示
                if (!isLogin()) {
                    return
                }

                var bitmap: Bitmap? = null
                var options: BitmapFactory.Options? = null
                var i: Int = 0
                // Makes up to ten attempts, 50 ms apart. Attempts 0 and 1 decode at full size, and
                // later attempts downsample by twice the attempt index, so attempt 2 uses
                // inSampleSize 4 and attempt 9 uses 18, which the decoder rounds down to a power
                // of two.
                while (true) {
                    if (i > 9) break
                    try {
                        // An interrupt is only printed, and the retry loop continues.
                        Thread.sleep(50)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (i > 1) {
                        options = BitmapFactory.Options()
                        options.inSampleSize = i * 2
                    }

                    bitmap = BitmapFactory.decodeFile(path, options)
                    if (bitmap != null) {
                        break
                    }
                    ++i
                }

                // Posted to the main looper after 800 ms; if all ten decodes failed, bitmap is
                // still null and is passed on unchanged.
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        ShareViewManager.getInstance()
                            .showSmallScreenshotView(this@BaseFlutterActivity, bitmap)
                    }
                }, 800L)
            }
        }).start()
    }

    /**
     * Reads the login flag from account shared storage and treats a missing value as logged out.
     */
    private fun isLogin(): Boolean {
        return SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
            .getBoolean("sp_key_unit_account_isLogin", false)
    }

    override fun finishNativePage(result: Any?) {
        this.detachFlutter()
        // A null result finishes with RESULT_OK and no data.
        if (result == null) {
            this.setResult(RESULT_OK)
        } else {
            val intent: Intent = Intent()
            // The whole result goes under ext_result_key. For a Map result, each String key is
            // also copied to its own top-level extra, so {"id": 5} yields both ext_result_key and
            // id, and non-String keys are skipped.
            intent.putExtras(BasePluginUtil.mapToBundles(mapOf("ext_result_key" to result)))
            if (result is Map<*, *>) {
                val keys: Set<*> = result.keys
                for (key in keys) {
                    if (key is String) {
                        intent.putExtras(BasePluginUtil.mapToBundles(mapOf(key to result.get(key))))
                    }
                }
            }
            this.setResult(RESULT_OK, intent)
        }

        this.finish()
    }

    /**
     * Builds a white FrameLayout with a wrap-content ProgressBar centred in it.
     */
    override fun createMaskView(): View {
        val frameLayout: FrameLayout = FrameLayout(this)
        frameLayout.setBackgroundColor(Color.WHITE)
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        frameLayout.addView(ProgressBar(this), layoutParams)
        return frameLayout
    }

    override fun initFlutterEngine() {
        var i: Int = 0
        try {
            // Finds the absolute path of libflutter.so through the class loader's public
            // findLibrary method, declared by a superclass of the app's loader. Any failure here,
            // reflection or engine init, is rethrown as a plain Throwable with a fixed message,
            // so the cause does not reach the caller.
            val appClassLoader: ClassLoader = BaseFlutterActivity::class.java.getClassLoader()
            val findLibraryMethod: Method = appClassLoader.javaClass.getMethod("findLibrary", String::class.java)
            findLibraryMethod.isAccessible = true
            // If findLibrary returns null, the cast to String throws and control falls into the
            // catch below.
            val flutterSoName: String = findLibraryMethod.invoke(appClassLoader, "flutter") as String

            // The array has one slot, so the loop fills only shellArgs[0] with the ICU library
            // path flag.
            val shellArgs: Array<String?> = arrayOfNulls<String>(1)
            val j = shellArgs.size

            while (i < j) {
                shellArgs[i] = "--icu-native-lib-path=$flutterSoName"
                ++i
            }
            // Blocks until engine initialization completes with these shell arguments.
            FlutterMain.ensureInitializationComplete(this.getApplicationContext(), shellArgs)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw Throwable("libflutter.so 路径重置失败")
        }
    }

    /**
     * After the default handling, opens the current page alias again through KDRouter with
     * "kdbridge" and true, skipping the weex and flutter schemes.
     */
    override fun onFlutterInitFailure(throwable: Throwable?) {
        super.onFlutterInitFailure(throwable)
        KDRouter.activity(this.getCurPageAlias(), "kdbridge", true).setSkipSchemes("weex", "flutter").action(this)
    }

    override fun onPendingFinish() {
        this.finish()
    }

    /**
     * The logger holds the AtomicLong objects themselves, so it reads their values when the first
     * frame fires rather than at setup.
     */
    private fun setupFirstFrame() {
        val firstFrameLogger: Runnable = BaseFlutterActivity.FirstFrameLogger(this.resumeTime, this.viewFirstFrameTime, this.isCreatePage, this.routeOptions?.pageName)
        val view: FlutterView? = this.getFlutterView()
        view!!.addFirstFrameListener(object : FlutterView.FirstFrameListener {
            override fun onFirstFrame() {
                firstFrameLogger.run()
            }
        })
    }

    /**
     * 辅助类
     */
    private class ActivityListener constructor(activity: BaseFlutterActivity) : BaseActivityHelper.Listener<BaseFlutterActivity>(activity) {

        /**
         * Returns false when getActivity gives null.
         */
        public override fun isBack2HomePage(): Boolean {
            return getActivity()?.canBackHomePage() ?: false
        }
    }

    /**
     * 性能埋点
     */
    private class FirstFrameLogger constructor(private val resumeTime: AtomicLong, private val viewFirstFrameTime: AtomicLong, private val isCreatePage: Boolean, private val pageName: String?) :
        Runnable {

        override fun run() {
            // Both durations use the animation clock. frameTime runs from the last onResume to the
            // first Flutter frame, and emptyShowTime runs from the first root-view pre-draw, so a
            // pre-draw at 1000 and a first frame at 1350 give 350.
            val frameTime: Long = if (this.resumeTime.get() == 0L) -1L else AnimationUtils.currentAnimationTimeMillis() - this.resumeTime.get()
            val emptyShowTime: Long = if (this.viewFirstFrameTime.get() == 0L) 0L else AnimationUtils.currentAnimationTimeMillis() - this.viewFirstFrameTime.get()
            try {
                // The debug flag comes from the application's FLAG_DEBUGGABLE bit and is sent as
                // arg2.
                val isDebugMode: Boolean = Framework.appContext().getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
                System.out.println("frameEvent: isCreatePage" + this.isCreatePage + " frameTime: " + frameTime)
                // Event 3131 carries the page name or Page_UT, the create flag as 1 or 0, the
                // debug flag, frameTime, and emptyShowTime as JSON; only a JSONException from put
                // is caught.
                WDUT.trackEvent(
                    UTEventInfo.newBuilder().setEventId(3131).setPage(pageName ?: "Page_UT").setArg1(if (this.isCreatePage) "1" else "0")
                        .setArg2(if (isDebugMode) "1" else "0")
                        .setArg3(frameTime.toString()).setArgs(JSONObject().put("emptyShowTime", emptyShowTime)).build()
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


}
