/*
 * Receives analytics calls from Dart on a JSON-coded channel and forwards each one to a native
 * logging or tracking API. registerWith creates the channel and installs a new UTPlugin as its
 * handler. onSafeMethodCall picks a branch by method name, reads fields from the JSONObject
 * arguments and calls the matching reporter. Each handled branch then replies success(null), so
 * Dart never learns whether the report itself went through. Unknown method names get
 * notImplemented.
 */
package com.jalnelix.flutter.plugin.plugins

import com.alibaba.fastjson.JSONArray
import com.fenvolin.lib.log.LoggerFactory
import com.fenvolin.jalbelor.base.util.EventId
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.jalnelix.android.lib.ut.WDUT
import com.jalnelix.android.lib.ut.api.UTEventInfo
import com.jalnelix.flutter.plugin.BasePluginUtil
import com.jalnelix.flutter.plugin.SafeMethodCallHandler
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONObject

/**
 * 埋点上报 plugin
 */
class UTPlugin : SafeMethodCallHandler() {

    companion object {
        private const val CHANNEL_NAME = "vd_native_ut_channel"

        /**
         * 日志记录
         */
        private val logger = LoggerFactory.getLogger("flutter")

        /**
         * This is kept in the companion, so every registerWith call replaces the channel reference
         * held by earlier calls.
         */
        private lateinit var sChannel: MethodChannel

        fun registerWith(registrar: PluginRegistry.Registrar) {
            // JSONMethodCodec decodes arguments into org.json values, which is why each branch
            // casts call.arguments to JSONObject.
            sChannel = MethodChannel(registrar.messenger(), CHANNEL_NAME, JSONMethodCodec.INSTANCE)
            sChannel.setMethodCallHandler(UTPlugin())
        }

    }

    override fun onSafeMethodCall(call: MethodCall, result: SafeResult) {
        when (call.method) {
            /**
             * 业务日志上报，按 eventId 选择上报事件
             */
            "reportBusinessLog" -> {
                // The cast throws if the arguments are absent or are not a JSON object. The opt
                // getters below return 0 or an empty string for missing keys instead of throwing.
                val args = call.arguments as JSONObject
                // 事件id
                val eventId: Int = args.optInt("eventId")
                // 动作
                val doName: String = args.optString("do")
                // 区域类型
                val doType: String = args.optString("doType")
                // 区域id
                val doId: String = args.optString("doId")
                // 主题id
                val themeId: String = args.optString("themeId")
                // 来源位
                val source: String = args.optString("source")
                // 页面id
                val page: String = args.optString("page")

                // Only 2001, 2101 and 2201 map to named EventId constants. Any other id is sent
                // with a null event id, including 0, which is what optInt gives when eventId is
                // missing.
                when (eventId) {
                    2001 -> SendStatisticsLog.startSendUserLog(EventId.EVENT_2001, LogModule.UNKNOWN, doName, doType, doId, themeId, source, page, false, false)
                    2101 -> SendStatisticsLog.startSendUserLog(EventId.EVENT_2101, LogModule.UNKNOWN, doName, doType, doId, themeId, source, page, false, false)
                    2201 -> SendStatisticsLog.startSendUserLog(EventId.EVENT_2201, LogModule.UNKNOWN, doName, doType, doId, themeId, source, page, false, false)
                    else -> SendStatisticsLog.startSendUserLog(null, LogModule.UNKNOWN, doName, doType, doId, themeId, source, page, false, false)
                }
                result.success(null)
            }
            /**
             * 日志上报能力
             * {
            "eventId" : "ev2008",
            "module" : "rdt",
            "params": {
            "relatedInfo" : "{"travel_shop_id":"10019", "bu":"general"}"
            }
            }
             */
            "trackRdEvent" -> {
                val args = call.arguments as JSONObject
                val eventId = args.optString("eventId")
                val module = args.optString("module")
                // optJSONObject gives null when params is missing or is not an object, and that
                // null is passed on to jsonToMap.
                val params = args.optJSONObject("params")

                // Any exception from the map conversion or the logger is swallowed, so Dart still
                // receives success.
                try {
                    logger.du(module ?: "flutter", eventId, BasePluginUtil.jsonToMap(params))
                } catch (e: Exception) {
                    // 忽略上报异常
                }
                result.success(null)
            }
            /**
             *点击事件处理
             * {
            "value" : "ev2002",
            "properties" : {
            "themeId" : "2324234234"
            },
            "module": "rdt"
            }
             */
            "trackClickEvent" -> {
                val args = call.arguments as JSONObject
                val clickParamName = args.optString("value")
                val objProperties = args.optJSONObject("properties")
                val utModule = args.optString("module")
                // properties is null when it is missing or is not an object; all three values go
                // to WDUT unchanged.
                WDUT.trackClickEvent(clickParamName,objProperties,utModule)
                result.success(null)
            }
            /*
             * 包含 page 的参数上报
             * {
                "eventId" : 123215,
                "page" : 12313123,
                "arg1" : "",
                "arg2" : "a2",
                "arg3" : "a3",
                "args" : {
                    
                },
                "success" : true,
                "module" : "rdt"
            }
             */
            "trackEvent" -> {
                val args = call.arguments as JSONObject
                // A missing or non-numeric eventId becomes -1 and a missing success becomes true.
                // For example, {"eventId":123215,"page":12313123} yields eventId 123215 and page
                // "12313123", because optString turns the number into text.
                val builder =  UTEventInfo.newBuilder()
                        .setEventId(args.optInt("eventId",-1))
                        .setPage(args.optString("page"))
                        .setArg1(args.optString("arg1"))
                        .setArg2(args.optString("arg2"))
                        .setArg3(args.optString("arg3"))
                        .setArgs(args.optJSONObject("args"))
                        .setSuccess(args.optBoolean("success",true))
                        .setModule(args.optString("module"))
                WDUT.trackEvent(builder.build())
                result.success(null)
            }
            "sendClickLog" -> {
                val args = call.arguments as JSONObject
                val module = args.optString("module")
                val themeId = args.optString("themeId")
                val itemId = args.optString("itemId")
                val source = args.optString("source")
                // params must be a string containing a JSON array, not an array itself. If the key
                // is absent, get throws JSONException. If the value is present but is not a
                // string, the safe cast gives null and the list is parsed from "[]". For example,
                // "params":"[\"a\",\"b\"]" becomes ["a","b"], and those strings are spread as the
                // trailing varargs.
                val rawParams = args.get("params") as? String
                val params = JSONArray.parseArray(rawParams ?: "[]", String::class.java)

                // 仅 main 模块上报点击日志
                if (module == "main") {
                    // Other modules skip the send but still reply success below.
                    SendStatisticsLog.sendUserLog(EventId.EVENT_2101, LogModule.MAIN, false, false, themeId, itemId, source, *params.toTypedArray())
                }
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

}
