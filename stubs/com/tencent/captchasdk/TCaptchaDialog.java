// Stand-in for the captcha SDK's dialog (not served; its captcha server is not rebuilt): a dialog with
// "Verify" and "Cancel". Verify answers {ret:0, appid, ticket, randstr} with a new ticket and random
// string; Cancel answers {ret:2}.
package com.tencent.captchasdk;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends AppCompatDialog {
    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String params) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        Button verify = new Button(context);
        verify.setText("Verify");
        verify.setOnClickListener(v -> answer(listener, appId, 0));
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> answer(listener, appId, 2));
        content.addView(verify);
        content.addView(cancel);
        setContentView(content);
    }

    private void answer(TCaptchaVerifyListener listener, String appId, int ret) {
        dismiss();
        try {
            JSONObject result = new JSONObject().put("ret", ret);
            if (ret == 0) {
                result.put("appid", appId).put("ticket", UUID.randomUUID().toString())
                        .put("randstr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            }
            listener.onVerifyCallback(result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
