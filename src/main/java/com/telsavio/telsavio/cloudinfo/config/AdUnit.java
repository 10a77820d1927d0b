/*
 * Holds one ad unit's settings as filled by Gson or by the constructors. The constructors chain,
 * each longer one calling a shorter one and then setting one more field. The two six-argument
 * forms differ only in the type of the last argument: new AdUnit("a", 1, 2, "u", 5, 3) sets
 * sortIndex to 3 and leaves ratio 0, while passing 3.0 sets ratio to 3.0 and keeps sortIndex at
 * 100001.
 */
package com.telsavio.telsavio.cloudinfo.config;

/**
 * One ad unit of the cloud config (Gson bean; the JSON keys are the field names). priority is the
 * platform code that picks the platform class, weight the sort order, sortIndex the group
 * (100001 primary, 100002 fallback), timeoutSeconds the delay before the request and ratio the
 * minimum minutes between two shows.
 */
public class AdUnit {

    private String type;
    private int priority;
    private int weight;
    private String unitId;
    /**
     * A no-argument constructor exists, so Gson keeps these starting values for keys missing from
     * the JSON.
     */
    private int timeoutSeconds = 0;
    private int sortIndex = 100001;
    private double ratio = 0;

    public AdUnit() {
    }

    public AdUnit(String type, int priority, int weight, String unitId) {
        this.type = type;
        this.priority = priority;
        this.weight = weight;
        this.unitId = unitId;
    }

    public AdUnit(String type, int priority, int weight, String unitId, int timeoutSeconds) {
        this(type, priority, weight, unitId);
        this.timeoutSeconds = timeoutSeconds;
    }

    public AdUnit(String type, int priority, int weight, String unitId, int timeoutSeconds, int sortIndex) {
        this(type, priority, weight, unitId, timeoutSeconds);
        this.sortIndex = sortIndex;
    }

    public AdUnit(String type, int priority, int weight, String unitId, int timeoutSeconds, double ratio) {
        this(type, priority, weight, unitId, timeoutSeconds);
        this.ratio = ratio;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * timeoutSeconds and sortIndex have no setters; after construction only Gson or a constructor
     * can set them.
     */
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
