// Stand-in for the Google consent SDK (plain, no network): the consent status is UNKNOWN until
// setConsentStatus sets it, and the request location is unknown (so "in EEA or unknown" holds)
// unless a debug geography outside the EEA is set. requestConsentInfoUpdate answers on the main
// thread with the current status.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    // Every device of the stand-in is treated alike, so a test device needs no record.
    public void addTestDevice(String hashedDeviceId) {
    }

    public String getHashedDeviceId() {
        return "stand-in-device";
    }

    /**
     * Honoured on every device here; the consent SDK applies it only to devices added as test
     * devices.
     */
    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    /**
     * The publisher ids are ignored, and onFailedToUpdateConsentInfo is never called.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(consentStatus);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public void setConsentStatus(ConsentStatus consentStatus, String source) {
        this.consentStatus = consentStatus;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }
}
