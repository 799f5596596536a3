// Stand-in for the bundle framework's IMessageHandler: a page that takes messages routed to it.
package com.qualator.boostbus.routecenter;

import android.content.Intent;

public interface IMessageHandler {
    void handleMessage(Intent data);
}
