/*
 * Supplies two built-in JSON documents as strings: a default route configuration and a
 * route-forwarding table. The configuration maps each page name to an object with a "url", whose
 * flutter-path query parameter names the Flutter page, and a boolean "hasDowngradePage". The
 * forwarding table maps host/path pairs to values that are also keys of the configuration. Both
 * methods build their text from literals on each call and keep no state.
 */
package com.fenvolin.jalbelor.flutter.wd_jalbelor;

/**
 * Holds only static methods; nothing here reads, parses or caches the strings it returns.
 */
public class DefaultConfigGenerator {
    /**
     * Keys appear in ascending ASCII order, with the capitalised page names before the lowercase
     * api_, demo_ and im_ ones. For most entries the flutter-path value equals the key; for
     * example, OrderSendPage has flutter-path=OrderSendPage. Several im_ entries instead put
     * kdim%2F before the name, which URL-decodes to kdim/, so im_settings points at
     * kdim/im_settings. im_settings_customer_group_enter has no such prefix.
     */
    public static String generateDefaultConfig(){
        // The leading '{' is a char, but adding it to the String literal after it already yields a
        // String, so everything that follows concatenates as text. Entries are separated by "},"
        // and the last one ends with "}}", which also closes the root object; a new entry must
        // follow that pattern or the result is not valid JSON. Putting "}," and the next key in
        // separate literals or in one literal gives the same text. In the entries shown,
        // hasDowngradePage is false exactly where the url begins with a scheme followed by
        // ://wds/flutter?, and true for every other url form.
        return '{' +
                "\"CRMForbidCustomersPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=CRMForbidCustomersPage\"," +
                "\"hasDowngradePage\":false" +
                "}," +
                "\"CRMLabelEditPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=CRMLabelEditPage\"," +
                "\"hasDowngradePage\":false" +
                "}," +
                "\"CRMMangForbPurchCustPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=CRMMangForbPurchCustPage\"," +
                "\"hasDowngradePage\":false" +
                "}," +
                "\"FindCreateOrEditPage\":{" +
                "\"url\":\"flutter?flutter-path=FindCreateOrEditPage\"," +
                "\"hasDowngradePage\":true" +
                "}," +
                "\"FindMyFeedsPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=FindMyFeedsPage\"," +
                "\"hasDowngradePage\":false" +
                "}," +
                "\"FindPlayPage\":{" +
                "\"url\":\"flutter?flutter-path=FindPlayPage\"," +
                "\"hasDowngradePage\":true" +
                "}," +
                "\"FindSCMPreviewPage\":{" +
                "\"url\":\"flutter?flutter-path=FindSCMPreviewPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMAddPage\":{" +
                "\"url\":\"null?flutter-path=GMAddPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMBatchGroupBuyingPage\":{" +
                "\"url\":\"null?flutter-path=GMBatchGroupBuyingPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMBatchManagePage\":{" +
                "\"url\":\"null?flutter-path=GMBatchManagePage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMBatchSearchPage\":{" +
                "\"url\":\"null?flutter-path=GMBatchSearchPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMEditPage\":{" +
                "\"url\":\"null?flutter-path=GMEditPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMFXDetailPage\":{" +
                "\"url\":\"null?flutter-path=GMFXDetailPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMGroupBuyPage\":{" +
                "\"url\":\"null?flutter-path=GMGroupBuyPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMHomePage\":{" +
                "\"url\":\"null?flutter-path=GMHomePage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMSearchPage\":{" +
                "\"url\":\"null?flutter-path=GMSearchPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMSearchPrePage\":{" +
                "\"url\":\"null?flutter-path=GMSearchPrePage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMSupplyPage\":{" +
                "\"url\":\"null?flutter-path=GMSupplyPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMSupplyPriceManagePage\":{" +
                "\"url\":\"null?flutter-path=GMSupplyPriceManagePage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GMSupplySellersPage\":{" +
                "\"url\":\"null?flutter-path=GMSupplySellersPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"GoodsPicDetailPage\":{" +
                "\"url\":\"null?flutter-path=GoodsPicDetailPage\"," +
                "\"hasDowngradePage\":true" +
                "},\"IncomeWithDrawListOldPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=IncomeWithDrawListOldPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIAlreadyWithdrawalPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIAlreadyWithdrawalPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIAndExpensesDetailPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIAndExpensesDetailPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MICheckingWithdrawalPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MICheckingWithdrawalPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIHomeFlutterPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIHomeFlutterPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIManualWithdrawalPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIManualWithdrawalPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIOtherAssetsPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIOtherAssetsPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIRawMoneyManualSuccessPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIRawMoneyManualSuccessPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIWaitingWithdrawalPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIWaitingWithdrawalPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIWithdrawalDetailPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIWithdrawalDetailPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"MIWithdrawalSuccessPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=MIWithdrawalSuccessPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"OrderDistributorPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=OrderDistributorPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"OrderPackingDeliveryPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=OrderPackingDeliveryPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"OrderSFYWLXPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=OrderSFYWLXPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"OrderSendPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=OrderSendPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"RecruitAgentPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=RecruitAgentPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMChainStoreAuthManagementPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMChainStoreAuthManagementPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMChainStoreChangeOwnerPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMChainStoreChangeOwnerPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMChainStoreCreateOrEditPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMChainStoreCreateOrEditPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMChainStoreListPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMChainStoreListPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMDemoPage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMDemoPage\"," +
                "\"hasDowngradePage\":false" +
                "},\"SMHomePage\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=SMHomePage\"," +
                "\"hasDowngradePage\":false" +
                "},\"api_page\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=api_page\"," +
                "\"hasDowngradePage\":false" +
                "},\"demo_page\":{" +
                "\"url\":\"jalbelor://wds/demo_page?flutter-path=demo_page\"," +
                "\"hasDowngradePage\":true" +
                "},\"im_bell_settings\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=kdim%2Fim_bell_settings\"," +
                "\"hasDowngradePage\":false" +
                "},\"im_plugin_demo\":{" +
                "\"url\":\"fenvolin://kdim/im_plugin_demo?flutter-path=kdim%2Fim_plugin_demo\"," +
                "\"hasDowngradePage\":true" +
                "},\"im_settings\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=kdim%2Fim_settings\"," +
                "\"hasDowngradePage\":false" +
                "},\"im_settings_customer_group_enter\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=im_settings_customer_group_enter\"," +
                "\"hasDowngradePage\":false" +
                "},\"im_settings_group_auto_msg\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=kdim%2Fim_settings_group_auto_msg\"," +
                "\"hasDowngradePage\":false" +
                "},\"im_wx_settings\":{" +
                "\"url\":\"jalbelor://wds/flutter?flutter-path=kdim%2Fim_wx_settings\"," +
                "\"hasDowngradePage\":false" +
                "}}";
    }

    public static String generateRouteForward(){
        // The ',' between the entries and the closing '}' are chars, but each is added to a String
        // already built from the terms before it, so they append as text. The result is
        // {"kdim/im_plugin_demo":"im_plugin_demo","wds/demo_page":"demo_page"}. Two char literals
        // added to each other before any String would instead sum as numbers.
        return '{' +
                "\"kdim/im_plugin_demo\":\"im_plugin_demo\"" +
                ',' +
                "\"wds/demo_page\":\"demo_page\"" +
                '}';
    }
}
