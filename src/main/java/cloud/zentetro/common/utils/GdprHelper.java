/*
 * Checks, through the Google ad consent SDK, whether the user must be asked for consent, and tells
 * the caller through ConsentCallback. A stored flag ends the checks for good once the SDK reports
 * a location outside the EEA. DialogConfig supplies the publisher id and, when enabled, switches
 * the device into test mode, so DialogConfig.configure has to run before this.
 */
package cloud.zentetro.common.utils;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import cloud.zentetro.base.util.AppContext;
import cloud.zentetro.common.init.DialogConfig;
import cloud.zentetro.common.storage.SettingsStore;
import cloud.zentetro.common.widget.GdprConsentDialog;

public class GdprHelper {

    private static GdprConsentDialog progressWidget;

    public interface ConsentCallback {
        void onConsentRequired();
    }

    public static void requestConsent(final ConsentCallback callback) {

        // The flag is set only in the non-EEA branch below, so a user in the EEA, or whose
        // location is unknown, is checked again on every call.
        if (SettingsStore.getInstance(AppContext.getContext()).getBoolean("key_vpn_gdpr_has_request", false)) {
            return;
        }

        // Registers this device as a test device and forces the EEA debug geography, so the
        // consent path can be exercised from anywhere.
        if (DialogConfig.isEnabled()) {
            ConsentInformation.getInstance(AppContext.getContext()).
                    addTestDevice(
                            ConsentInformation
                                    .getInstance(AppContext.getContext())
                                    .getHashedDeviceId());
            // Geography appears as in EEA for test devices.
            ConsentInformation.getInstance(AppContext.getContext())
                    .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        }

        // Request user consent information before showing the form.
        String[] publisherIds = {DialogConfig.getServiceName()};

        ConsentInformation.getInstance(AppContext.getContext())
                .requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // User's consent status successfully updated.
                        if (!ConsentInformation.getInstance(AppContext.getContext()).isRequestLocationInEeaOrUnknown()) {
                            SettingsStore.getInstance(AppContext.getContext()).putBoolean("key_vpn_gdpr_has_request", true);
                            return;
                        }

                        // Any other status, or a null callback, does nothing here, and no flag is
                        // stored, so a later call repeats the request.
                        if (consentStatus == ConsentStatus.UNKNOWN && callback != null) {
                            callback.onConsentRequired();
                        }
                    }

                    // A failure stores no flag and fires no callback, so the next call simply
                    // tries again.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // User's consent status failed to update.
                    }
                });
    }
}
