/*
 * Builds a client on the superclass a, passing 60000 to setTimeout and handing it fixed string
 * pairs taken from the platform, the app's package and version, stored AppConfig values and a
 * string resource.
 */
package com.dallelor.commonLibs.network;

import android.content.Context;

import com.dallelor.commonLibs.R;
import com.dallelor.commonLibs.storage.AppConfig;
import com.dallelor.commonLibs.storage.AppUtils;
import com.dallelor.commonLibs.storage.PreferenceStore;
import com.loopj.android.http.a;

import java.util.Locale;

public class ApiClient extends a {
    /**
     * Joins PreferenceStore.urlParts with no separator through AppUtils.joinStrings; this is
     * evaluated once, when the class loads.
     */
    public final static String apiBaseUrl = AppUtils.joinStrings(PreferenceStore.urlParts);

    public ApiClient(Context context) {
        super();
        this.setTimeout(60000);
        this.a("t", "android");
        this.a("a", AppConfig.getInstance(context).getString("a", ""));
        this.a("lang", Locale.getDefault().getLanguage());
        this.a("p", context.getPackageName());
        this.a("apiKey", AppConfig.getInstance(context).getString("apiKey", ""));
        this.a("appVersion", "" + AppUtils.getVersionCode(context));
        this.a("ak", context.getResources().getString(R.string.ak));
        // Country and device id are added only when they are not null; the other pairs are always
        // added.
        String countryCode = AppUtils.getSimCountryCode(context);
        if (countryCode != null) {
            this.a("country", countryCode);
        }
        String deviceId = AppUtils.getAndroidId(context);
        if (deviceId != null) {
            this.a("deviceId", deviceId);
        }

    }


}
