// Stand-in for the maker's router library (IContextLauncher): a context that can start a routed page
// for result.
package com.fenvolin.lib.router.launch;

import android.content.Intent;

public interface IContextLauncher {
    void startActivityForResult(Intent intent, int requestCode);
}
