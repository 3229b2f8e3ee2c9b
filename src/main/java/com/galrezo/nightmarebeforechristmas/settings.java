package com.galrezo.nightmarebeforechristmas;

/**
 * The ad unit ids, here Google's published sample ids.
 */
public class settings {
    public static String AdmobBanner = "ca-app-pub-3940256099942544/6300978111";
    public static String AdmobInterstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String AdmobNative = "ca-app-pub-3940256099942544/2247696110";
}
