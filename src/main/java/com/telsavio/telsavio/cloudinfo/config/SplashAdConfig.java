/*
 * Splash ad unit that adds skip and countdown times, read from the keys "skiptime" and
 * "countdowntime", to the fields it inherits from AdUnit.
 */
package com.telsavio.telsavio.cloudinfo.config;

import com.google.gson.annotations.SerializedName;

public class SplashAdConfig extends AdUnit {

    @SerializedName("skiptime")
    private int skipTime = 0;

    @SerializedName("countdowntime")
    private int countdownTime = 0;

    /**
     * Sets the inherited fields through AdUnit setters. Gson finds no no-arg constructor here and
     * builds parsed instances without calling this one, so parsed values come from the JSON alone.
     */
    public SplashAdConfig(String type, int priority, int weight, String unitId, double ratio, int countdownTime, int skipTime) {
        setType(type);
        setPriority(priority);
        setWeight(weight);
        setUnitId(unitId);
        setRatio(ratio);
        setCountdownTime(countdownTime);
        setSkipTime(skipTime);
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }
}
