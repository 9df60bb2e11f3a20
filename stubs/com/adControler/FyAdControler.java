// Stand-in for the ad controller (com.adControler), which can't be had here: there is no ad
// network, so no banner is ever received. It keeps whether the banner is shown and how many
// interstitials were asked for.
package com.adControler;

public class FyAdControler {
  public static boolean bannerShown;
  public static int interstitialRequests;

  public static boolean isBannerReceived() {
    return false;
  }

  public static void showBannerTop() {
    bannerShown = true;
  }

  public static void hiddenBanner() {
    bannerShown = false;
  }

  public static void showInterstitial() {
    interstitialRequests++;
  }
}
