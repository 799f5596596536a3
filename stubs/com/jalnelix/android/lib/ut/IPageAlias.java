// Stand-in for the maker's tracking library (IPageAlias): a page that names its own tracking spm.
package com.jalnelix.android.lib.ut;

public interface IPageAlias {
    String spm();
}
