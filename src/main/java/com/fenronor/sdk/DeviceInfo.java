/*
 * Gathers device, app and install-referrer details and exposes them through JavascriptInterface
 * getters that a WebView page can call. The constructor runs every loader in turn. Most finish at
 * once, but the advertising ID is fetched on a background thread and the referrer arrives in a
 * connection callback, so their getters return the "NoValue" defaults until those complete.
 * uniqueKey, deviceId, orientation and the screen size are static and are read by other classes
 * when they build request headers. The other values belong to each instance. Several loaders read
 * the activity held by SdkManager, which must be set before construction.
 */
package com.fenronor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

public class DeviceInfo{

    public final Context context;
    /**
     * Set by SdkManager.initialize before any DeviceInfo is built.
     */
    public static  String uniqueKey = "NoValue";
    /**
     * Filled by the advertising ID thread; until then, and for good if that lookup throws, headers
     * carry "NoValue".
     */
    public static  String deviceId = "NoValue";
    public static  String orientation = "NoValue";
    /**
     * Display size in dp, with fractions cut off by loadScreenSize.
     */
    public static int screenWidth, screenHeight;
    public InstallReferrerClient installReferrerClient ;

    public DeviceInfo(Context context) {
        this.context = context;

        // Starts the background advertising ID lookup, which runs while the remaining loaders
        // execute.
        loadAdvertisingId();
        loadDeviceModel();
        loadDeviceOSVersionName();
        loadDeviceLanguage();
        loadDeviceCountry();
        loadAppVersionCode();
        loadAppVersionName();
        loadAppPackageName();
        initInstallReferrer();
        loadOrientation();
        loadScreenSize();
    }

    public String sdkVersion = "4.0";
    /**
     * Only methods marked JavascriptInterface can be called from page script on API 17 and later.
     */
    @JavascriptInterface
    public String getSdkVersion() {
        return sdkVersion;
    }

    @JavascriptInterface
    public String getUniqueKey() {
        return uniqueKey;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return deviceId;
    }



    /**
     * Written by the same background thread as deviceId.
     */
    public boolean limitAdTracking = false;
    @JavascriptInterface
    public boolean getLimitAdTracking() {
        return this.limitAdTracking;
    }



    public String osVersion = "NoValue";
    @JavascriptInterface
    public String getDeviceOSVersion() {
        return this.osVersion;
    }
    @JavascriptInterface
    public int getHeight() {
        return screenHeight;
    }

    @JavascriptInterface
    public int getwidth() {
        return screenWidth;
    }



    public String deviceModel = "NoValue";
    @JavascriptInterface
    public String getDeviceModel() {
        return this.deviceModel;
    }
    @JavascriptInterface
    public String getOreintation() {
        return orientation;
    }



    public String deviceLanguage = "NoValue";
    @JavascriptInterface
    public String getDeviceLanguage() {
        return this.deviceLanguage;
    }



    public String deviceCountry = "NoValue";
    @JavascriptInterface
    public String getDeviceCountry() {
        return this.deviceCountry;
    }

    @JavascriptInterface
    public String getFacebook() {
        return "NO";
    }

    @JavascriptInterface
    public String getApplovin() {
        return "NO";
    }


    /**
     * Stays 1 if the package lookup fails.
     */
    public int appVersionCode = 1;
    @JavascriptInterface
    public int getAppVersionCode() {
        return this.appVersionCode;
    }



    public String appVersionName = "NoValue";
    @JavascriptInterface
    public String getAppVersionName() {
        return this.appVersionName;
    }



    public String appPackageName = "NoValue";
    @JavascriptInterface
    public String getAppPackageName() {
        return this.appPackageName;
    }



    /**
     * Gets the whole raw referrer string; this class assigns none of the other referrer fields, so
     * they keep "NoValue".
     */
    public String referrerSource = "NoValue";
    @JavascriptInterface
    public String getReferrerSource() {
        return this.referrerSource;
    }



    public String referrerMedium = "NoValue";
    @JavascriptInterface
    public String getReferrerMedium() {
        return this.referrerMedium;
    }



    public String referrerContent = "NoValue";
    @JavascriptInterface
    public String getReferrerContent() {
        return this.referrerContent;
    }



    public String referrerCampaign = "NoValue";
    @JavascriptInterface
    public String getReferrerCampaign() {
        return this.referrerCampaign;
    }



    public String referrerKeyword = "NoValue";
    @JavascriptInterface
    public String getReferrerKeyword() {
        return this.referrerKeyword;
    }


    private void loadDeviceModel() {
        this.deviceModel = Build.MODEL;
    }

    private void loadDeviceOSVersionName() {
        this.osVersion = Build.VERSION.RELEASE;
    }

    private void loadDeviceLanguage() {
        // Display names in the default locale, such as "English" and "United States" for an en_US
        // device.
        this.deviceLanguage = Locale.getDefault().getDisplayLanguage();
    }

    private void loadDeviceCountry() {
        this.deviceCountry = Locale.getDefault().getDisplayCountry();
    }

    private void loadAdvertisingId() {

        // The lookup blocks and must not run on the main thread, so it gets its own thread; any
        // exception leaves the defaults in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(DeviceInfo.this.context);

                    deviceId = adInfo.getId();
                    Log.e("ContentValues", deviceId);
                    limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                } catch (Exception e) {

                }
            }
        }).start();
    }

    private void loadAppVersionCode() {
        try {
            // Reads the host activity from SdkManager rather than the context passed in.
            this.appVersionCode = SdkManager.getInstance().activity.getPackageManager().getPackageInfo(SdkManager.getInstance().activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadAppVersionName() {
        try {
            this.appVersionName = SdkManager.getInstance().activity.getPackageManager().getPackageInfo(SdkManager.getInstance().activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadAppPackageName() {
        Log.e("setAppPackageName",SdkManager.getInstance().activity.getPackageName());
        this.appPackageName = SdkManager.getInstance().activity.getPackageName();
    }

    private void initInstallReferrer() {

        try {

            this.installReferrerClient = InstallReferrerClient.newBuilder(this.context).build();
            // The connection is asynchronous; the referrer is read in the callback, after the
            // constructor has returned.
            this.installReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {

                    switch (responseCode) {
                        // Connection established
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails response = DeviceInfo.this.installReferrerClient.getInstallReferrer();
                                DeviceInfo.this.referrerSource = response.getInstallReferrer();
                                Log.e("ContentValues", DeviceInfo.this.referrerSource);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // The connection ends whatever the response code, so any code other than OK
                    // leaves referrerSource at its default.
                    DeviceInfo.this.installReferrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadOrientation(){
        // Uses the system display metrics; a square display sets neither value, so orientation
        // keeps its earlier value, "NoValue" at first.
        final int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int h = Resources.getSystem().getDisplayMetrics().heightPixels;

        if(w > h) {
            orientation = "landscape";
        } else if(w < h) {
            orientation = "portrait";
        }
    }


    public static void loadScreenSize(){

        DisplayMetrics displayMetrics = SdkManager.getInstance().activity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp; 1080 pixels at density 3.0 give 360.
        float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        screenWidth = (int) dpWidth;
        screenHeight= (int) dpHeight;

        Log.e("VendorBanner Width",String.valueOf(screenWidth));
        Log.e("VendorBanner height",String.valueOf(screenHeight));
    }

}
