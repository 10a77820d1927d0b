/*
 * Splash-screen form of TelsaVioAd that adds skip and countdown timings and a stricter
 * availability check. initSplashAd does the same field setup as load, plus the two timings.
 * isAvailable further requires a local file path stored in SettingsStore under the first push's
 * image URL, and that the file there can be read and hashed. showSplash packs the push and timings
 * into a TelsaVioSplashPushBean and starts SplashAdsActivity.
 */
package com.telsavio.telsavio.platform.telsavio.bean;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.storage.SettingsStore;

import com.telsavio.telsavio.platform.telsavio.CustomPushLoader;
import com.telsavio.telsavio.platform.telsavio.TelsaVioConstants;
import com.telsavio.telsavio.runtime.AppState;
import com.telsavio.telsavio.unit.SplashAdsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class TelsaVioSplashAd extends TelsaVioAd {

    /**
     * Both timings are passed unchanged into the payload by showSplash; this class never reads
     * them otherwise.
     */
    private int skipTime;
    private int countDownTime;

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void initSplashAd(CustomPushLoader ad,
                             String adUnitId,
                             String placementId,
                             int weight,
                             int skipTime,
                             int countDownTime) {
        this.ad = ad;
        this.adUnitId = adUnitId;
        placement = placementId;
        this.priority = weight;
        loadTime = System.currentTimeMillis();
        this.skipTime = skipTime;
        this.countDownTime = countDownTime;
    }

    @Override
    public boolean isAvailable() {
        if (!super.isAvailable()) {
            return false;
        }
        // getFirstPush() is non-null at this point, since the parent check returns false without
        // one. With no stored path the lookup yields the default and the splash is unavailable.
        String savePath = SettingsStore.getInstance(AppState.getAppContext())
                .getString(ad.getFirstPush().getPushImageUrl(), "");
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        // The hash serves only as a readability test: a missing or unreadable file gives null and
        // so false. The digest value itself is never compared.
        String md5 = computeFileMd5(new File(savePath));
        return !TextUtils.isEmpty(md5);
    }

    private String computeFileMd5(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            FileChannel channel = fileInputStream.getChannel();
            // Maps the whole file read-only. An empty file still yields the MD5 of zero bytes, a
            // non-empty string, so it counts as available.
            MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(mappedByteBuffer);
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so the string
            // can be shorter than 32 hex characters.
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            return bigInteger.toString(16);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        } finally {
            // Closing the stream here also closes the channel taken from it.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same payload steps as showFullscreen, plus the two timings, but the activity is started
     * through the caller's context.
     */
    public void showSplash(Context context) {
        TelsaVioPushBean pushBean = getFirstPush();
        pushBean.setPlatformType(getPlacement());
        TelsaVioSplashPushBean bean = new TelsaVioSplashPushBean();
        bean.setSkipTime(getSkipTime());
        bean.setCountDownTime(getCountDownTime());
        bean.setTelsaVioPushBean(pushBean);
        bean.setPlatformType(getPlacement());
        bean.setPlatformId(getWeight());
        Intent intent = new Intent(CommonApplication.getAppContext(), SplashAdsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TelsaVioConstants.EXTRA_PUSH_BEAN, bean);
        // Added even when the caller passes an Activity context; Android requires it only for
        // non-Activity contexts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // ignore
        }
    }
}
