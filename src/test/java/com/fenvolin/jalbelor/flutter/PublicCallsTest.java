/*
 * Calls the module's public helpers directly, with no page or engine: the generated route configs,
 * JSON-to-map conversions, map-to-Bundle conversions, Bundle conversions and the image stream.
 * Where the Java utils and BasePluginUtil both offer a conversion, both get the same input. This
 * pins their differing null rules side by side.
 */
package com.fenvolin.jalbelor.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.fenvolin.jalbelor.flutter.utils.BundleUtils;
import com.fenvolin.jalbelor.flutter.utils.JsonUtils;
import com.fenvolin.jalbelor.flutter.wd_jalbelor.DefaultConfigGenerator;
import com.fenvolin.jalbelor.flutter.wd_jalbelor.utils.WDSPluginUtils;
import com.jalnelix.flutter.plugin.BasePluginUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    @Test
    public void defaultConfigsAreJson() throws Exception {
        JSONObject routes = new JSONObject(DefaultConfigGenerator.generateDefaultConfig());
        // The generated route config is a JSON object with 51 top-level keys; only
        // CRMLabelEditPage is checked for a url.
        assertEquals(51, routes.length());
        assertTrue(routes.getJSONObject("CRMLabelEditPage").has("url"));
        JSONObject forward = new JSONObject(DefaultConfigGenerator.generateRouteForward());
        // The route forward map sends the key "wds/demo_page" to "demo_page".
        assertEquals("demo_page", forward.getString("wds/demo_page"));
    }

    @Test
    public void jsonToMapDropsJsonNullAndNests() throws Exception {
        // The input has a JSON null at the top level and one inside a nested array, so both null
        // rules show.
        JSONObject json = new JSONObject("{\"a\":1,\"n\":null,\"o\":{\"b\":[1,{\"c\":\"d\"},null]}}");
        Map<String, Object> map = JsonUtils.jsonToMap(json);
        // A top-level null key is dropped, but a null inside an array stays as JSONObject.NULL,
        // keeping the list at 3 entries.
        assertFalse(map.containsKey("n"));
        List<?> list = (List<?>) ((Map<?, ?>) map.get("o")).get("b");
        assertEquals(3, list.size());
        assertEquals("d", ((Map<?, ?>) list.get(1)).get("c"));
        assertEquals(JSONObject.NULL, list.get(2));
        // Null input gives null from the Java utils, while BasePluginUtil's jsonToMap gives an
        // empty map and its jsonToList gives null.
        assertNull(JsonUtils.jsonToMap(null));
        assertNull(JsonUtils.jsonToList(null));

        Map<String, Object> kotlinMap = BasePluginUtil.INSTANCE.jsonToMap(json);
        assertFalse(kotlinMap.containsKey("n"));
        assertTrue(BasePluginUtil.INSTANCE.jsonToMap(null).isEmpty());
        assertNull(BasePluginUtil.INSTANCE.jsonToList(null));
        // BasePluginUtil's jsonToList also keeps nulls inside arrays: [1,null,2] gives 3 entries.
        assertEquals(3, BasePluginUtil.INSTANCE.jsonToList(new JSONArray("[1,null,2]")).size());
    }

    @Test
    public void mapToBundlesKeepsTypesInOrder() {
        // One entry per value type plus a null value; HashMap keeps no order, so every check reads
        // by key.
        Map<String, Object> map = new HashMap<>();
        map.put("i", 1);
        map.put("l", 2L);
        map.put("d", 1.5);
        map.put("s", "x");
        map.put("b", true);
        map.put("list", new java.util.ArrayList<>(Arrays.asList(1, 2)));
        map.put("nothing", null);
        // Both converters must produce the same Bundle for the same map.
        for (Bundle bundle : new Bundle[] {WDSPluginUtils.mapToBundles(map), BasePluginUtil.mapToBundles(map)}) {
            assertEquals(1, bundle.getInt("i"));
            assertEquals(2L, bundle.getLong("l"));
            assertEquals(1.5, bundle.getDouble("d"), 0);
            assertEquals("x", bundle.getString("s"));
            // Booleans and lists are read back through getSerializable, while int, long, double
            // and String use typed getters; a null value leaves no key.
            assertEquals(true, bundle.getSerializable("b"));
            assertEquals(Arrays.asList(1, 2), bundle.getSerializable("list"));
            assertFalse(bundle.containsKey("nothing"));
        }
        // Null input gives an empty Bundle from both converters.
        assertTrue(WDSPluginUtils.mapToBundles(null).isEmpty());
        assertTrue(BasePluginUtil.mapToBundles(null).isEmpty());
    }

    @Test
    public void bundleConversionsKeepTheirNullRules() throws Exception {
        // An empty Bundle converts to a null fast JSON object, while bundleToMap of null gives an
        // empty map.
        assertNull(BundleUtils.bundleToFastJsonObj(new Bundle()));
        assertTrue(BundleUtils.bundleToMap(null).isEmpty());
        Bundle bundle = new Bundle();
        bundle.putString("s", "x");
        bundle.putString("none", null);
        assertEquals("x", BundleUtils.bundleToFastJsonObj(bundle).getString("s"));
        assertEquals("x", BundleUtils.bundleToMap(bundle).get("s"));
        // BasePluginUtil's bundleToMap turns a null String into "".
        assertEquals("", BasePluginUtil.INSTANCE.bundleToMap(bundle).get("none"));

        Bundle fromJson = BasePluginUtil.INSTANCE.jsonToBundle(new JSONObject("{\"i\":1,\"b\":true,\"o\":{},\"n\":null}"));
        assertEquals(1, fromJson.getInt("i"));
        assertTrue(fromJson.getBoolean("b"));
        // jsonToBundle keeps primitives but drops a nested object and a null value.
        assertFalse(fromJson.containsKey("o"));
        assertFalse(fromJson.containsKey("n"));
        assertTrue(BasePluginUtil.INSTANCE.jsonToBundleExtend(null).isEmpty());
    }

    @Test
    public void imageStreamOfAMissingFileEndsWithAnError() {
        List<String> events = new java.util.ArrayList<>();
        // The sink records each callback in order, so the exact sequence can be compared.
        BasePluginUtil.INSTANCE.imageStream(new java.io.File("/no/such.png"), new io.flutter.plugin.common.EventChannel.EventSink() {
            public void success(Object event) {
                events.add("bytes");
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
                events.add("error " + errorCode);
            }

            public void endOfStream() {
                events.add("end");
            }
        });
        // A missing file gives exactly one error with code -1: no bytes and no endOfStream.
        assertEquals(List.of("error -1"), events);
    }
}
