package com.AlnoNex.beachwallpaper.citywallpaper.background;

/**
 * Plain holder for ad unit ids, slot ids and count or timing limits. It has no logic, and its
 * defaults are null and zero.
 */
public class AdConfig {
    public String  bannerId;
    public String  interstitialId;
    public String  nativeId;
    public String  rewardId;
    public String  slot1Primary;
    public String  slot1Secondary;
    public String  slot2Primary;
    public String  slot2Secondary;
    public String  slot3Primary;
    public String  slot3Secondary;
    public String  slot4Primary;
    public String  slot4Secondary;
    public long    registerCount;
    public long    stepInterval;
    public long    maxPerDay;
    public long    superviseLimit;
    public long    delayMillis;
}
