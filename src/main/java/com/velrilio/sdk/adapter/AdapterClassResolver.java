/*
 * Maps an ad slot's numeric network id, ad type, sub ad type and render type to a fully qualified
 * adapter class name, and maps a network id alone to an adapter proxy class name. It returns names
 * as strings only; nothing here loads them. resolveAdapterClassName and resolveInitClassName both
 * take an AdSlotConfig and return its custom class names when isCustomAdapter() is true. Otherwise
 * they pick a suffix in a switch over getNetworkId(), and resolveInitClassName hands the id to
 * getProxyClassName. Both lookups build a package prefix from this class's own name and pass
 * prefix and suffix to ClassNameFormatter.join. Every member is static and no field changes, so
 * calls can come in any order, and a null result means no match.
 */
package com.velrilio.sdk.adapter;

import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.models.AdSlotConfig;

/**
 * Holds no instance state: every field is a static final int and every method is static, so the
 * methods depend only on their arguments and on this class's own qualified name.
 */
public class AdapterClassResolver {

    /**
     * Matched by the same case labels as SIGMOB_ADAPTER_ID in both resolveAdapterClassName and
     * getProxyClassName, so a slot whose network id is 999 resolves to the sigmob sub-package
     * classes for every ad type. It is also one of the ids getAdTypeCode maps to 39000.
     */
    public static final int UNKNOWN_ADAPTER_ID = 999;

    /**
     * Network ids compared with AdSlotConfig.getNetworkId() and with getProxyClassName's argument.
     * The values are sparse: 2, 3, 8, 10, 14, 17 and 32 are unused below 40. Every constant here
     * is a case label in getAdTypeCode, so giving two constants the same value would stop that
     * switch from compiling with a duplicate case label.
     */
    public static final int MINTEGRAL_ADAPTER_ID = 1;
    public static final int VUNGLE_ADAPTER_ID = 4;
    public static final int APPLOVIN_ADAPTER_ID = 5;
    public static final int UNITY_ADAPTER_ID = 6;
    public static final int IRONSOURCE_ADAPTER_ID = 7;
    public static final int SIGMOB_ADAPTER_ID = 9;
    public static final int ADMOB_ADAPTER_ID = 11;
    public static final int TOUTIAO_ADAPTER_ID = 13;
    public static final int GDT_ADAPTER_ID = 16;
    public static final int KUAISHOU_ADAPTER_ID = 19;
    public static final int KLEVIN_ADAPTER_ID = 20;
    public static final int BAIDU_ADAPTER_ID = 21;
    public static final int GROMORE_ADAPTER_ID = 22;
    public static final int OPPO_ADAPTER_ID = 23;
    public static final int HUAWEI_ADAPTER_ID = 25;
    public static final int MIMO_ADAPTER_ID = 26;
    public static final int ADSCOPE_ADAPTER_ID = 27;
    public static final int QUMENG_ADAPTER_ID = 28;
    public static final int TAPTAP_ADAPTER_ID = 29;
    public static final int PANGLE_ADAPTER_ID = 30;
    public static final int APPLOVIN_MAX_ADAPTER_ID = 31;
    /**
     * Shares the OPPO_ADAPTER_ID branch in both lookups, so ids 23 and 34 give identical class
     * names for any ad type and the same proxy name.
     */
    public static final int OPPO_SECONDARY_ID = 34;
    public static final int MEISHU_ADAPTER_ID = 35;
    public static final int HONOR_ADAPTER_ID = 36;
    public static final int INMOBI_ADAPTER_ID = 37;
    public static final int VIVO_ADAPTER_ID = 38;
    public static final int BILLOWLINK_ADAPTER_ID = 39;

    /**
     * Extra ids that share a branch instead of owning one. 33 goes with ADMOB_ADAPTER_ID and 24
     * with VIVO_ADAPTER_ID in both lookups. 18, 12 and 15 appear only in getAdTypeCode, so both
     * name lookups return null for them.
     */
    public static final int UNMAPPED_ID_18 = 18;
    public static final int UNMAPPED_ID_24 = 24;
    public static final int ADMOB_SECONDARY_ID = 33;
    public static final int TOUTIAO_SECONDARY_ID = 12;
    public static final int GDT_SECONDARY_ID = 15;

    /**
     * Returns the fixed value 2 on every call; no other method in this class reads it.
     */
    public static int getAdapterKind() {
        return 2;
    }

    /**
     * Returns the fixed value 171 on every call. It does not depend on any AdSlotConfig, and no
     * other method in this class reads it.
     */
    public static int getVersionCode() {
        return 171;
    }

    /**
     * Checks membership only. Each of the 33 id constants declared in this class, including
     * UNKNOWN_ADAPTER_ID and the unmapped and secondary ids, yields 39000, and any other int
     * yields -1. For example, 12 gives 39000 even though neither name lookup has a case for 12,
     * while 2 gives -1.
     */
    public static int getAdTypeCode(int adnID) {
        int windmillAdId;
        switch (adnID) {
            case MINTEGRAL_ADAPTER_ID:
            case SIGMOB_ADAPTER_ID:
            case VUNGLE_ADAPTER_ID:
            case APPLOVIN_ADAPTER_ID:
            case UNITY_ADAPTER_ID:
            case IRONSOURCE_ADAPTER_ID:
            case ADMOB_ADAPTER_ID:
            case ADMOB_SECONDARY_ID:
            case TOUTIAO_ADAPTER_ID:
            case TOUTIAO_SECONDARY_ID:
            case GDT_ADAPTER_ID:
            case GDT_SECONDARY_ID:
            case UNMAPPED_ID_18:
            case KUAISHOU_ADAPTER_ID:
            case KLEVIN_ADAPTER_ID:
            case BAIDU_ADAPTER_ID:
            case GROMORE_ADAPTER_ID:
            case OPPO_ADAPTER_ID:
            case UNMAPPED_ID_24:
            case OPPO_SECONDARY_ID:
            case HUAWEI_ADAPTER_ID:
            case MIMO_ADAPTER_ID:
            case ADSCOPE_ADAPTER_ID:
            case QUMENG_ADAPTER_ID:
            case TAPTAP_ADAPTER_ID:
            case PANGLE_ADAPTER_ID:
            case APPLOVIN_MAX_ADAPTER_ID:
            case MEISHU_ADAPTER_ID:
            case HONOR_ADAPTER_ID:
            case INMOBI_ADAPTER_ID:
            case VIVO_ADAPTER_ID:
            case BILLOWLINK_ADAPTER_ID:
            case UNKNOWN_ADAPTER_ID:
                // One value for every listed id; beyond choosing this case, the id does not shape
                // the result.
                windmillAdId = 39000;
                break;

            // Any id not among the labels above falls here, for example 0, 2, 40 or a negative
            // value.
            default:
                windmillAdId = -1;
                break;
        }
        return windmillAdId;
    }


    /**
     * Dynamically resolve adapter class name
     * @param slotConfig ad slot config
     * @return adapter class name string
     */
    public static String resolveAdapterClassName(AdSlotConfig slotConfig) {
        // A null config returns null before any logging. Callers therefore get the same value as
        // for an unmatched slot and cannot tell the two apart from the return value alone.
        if (slotConfig == null) {
            return null;
        }
        // The custom path returns getCustomAdapterClassName() unchanged, even if it is null or
        // empty. It also skips the package-name guard below and the log call at the end of the
        // method.
        if (slotConfig.isCustomAdapter()) {
            return slotConfig.getCustomAdapterClassName();
        }
        // Stays null unless a branch below assigns it. Every combination without a branch reaches
        // the log and return with null, and so does a network id with no case, because the switch
        // has no default.
        String adapterClassName = null;

        // Bails out when the class name has two or fewer dotted segments, e.g. "a.B". For that
        // name the first cut would leave "a", the next lastIndexOf would return -1, and
        // substring(0, -1) would throw StringIndexOutOfBoundsException.
        if (AdapterClassResolver.class.getName().split("\\.").length <= 2) {
            return null;
        }

        // Adapter classes live below the package three levels above this class
        String packageName = AdapterClassResolver.class.getName();
        // Each of these three cuts drops the last dotted segment of the name. For
        // "com.velrilio.sdk.adapter.AdapterClassResolver" they give "com.velrilio.sdk.adapter",
        // then "com.velrilio.sdk", then "com.velrilio". That last value is the prefix passed to
        // ClassNameFormatter.join with every suffix below. The prefix is read from this class's
        // own name at run time, so moving or renaming its package changes every name returned.
        final String classPackage = packageName.substring(0, packageName.lastIndexOf("."));
        packageName = classPackage.substring(0, classPackage.lastIndexOf("."));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));

        // Selection runs in up to four levels: the network id, then getAdType(), then
        // getSubAdType() for some networks when the ad type is 1, then getRenderType(). Only a
        // render type equal to 1 picks the NI, NS or NB variant. Every other value, including 0 or
        // a negative number, picks the other class of that branch.
        switch (slotConfig.getNetworkId()) {
            case MINTEGRAL_ADAPTER_ID:
                // For MINTEGRAL_ADAPTER_ID, ad types 1 and 5 ignore the render type, while 4, 2
                // and 7 split on render type 1. Any other ad type, such as 3 or 6, leaves the name
                // null. Example: ad type 7 with render type 0 takes the else branch and selects
                // ".mtg.MintegralBannerAdapter".
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    // Render type 1 selects the NI suffix; any other render type, including 0,
                    // falls to the interstitial class.
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralNBAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralBannerAdapter");
                    }
                }
                break;

            // UNKNOWN_ADAPTER_ID reaches this branch by fall-through, so ids 999 and 9 produce
            // identical names for every combination of ad, sub and render type.
            case SIGMOB_ADAPTER_ID:
            case UNKNOWN_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    // Inside ad type 1 the sub ad type redirects. Sub type 4 reuses the ad type 4
                    // classes and sub type 2 reuses the ad type 2 classes, each still split on
                    // render type, and any other sub type keeps the reward class. Example: ad type
                    // 1, sub type 4, render type 1 selects ".sigmob.SigNIAdapter", exactly as ad
                    // type 4 with render type 1 does.
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigSplashAdAdapter");
                        }
                    } else {
                        // Reached for ad type 1 with any sub type other than 4 or 2, for example
                        // 0, 1 or 5.
                        adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigRewardAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7 && slotConfig.getRenderType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".sigmob.SigNBAdapter");
                }
                break;

            // Only ad types 1, 4 and 7 map to a class for VUNGLE_ADAPTER_ID, and neither the
            // render type nor the sub ad type is read. Ad types 2 and 5 give null.
            case VUNGLE_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vungle.VungleRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vungle.VungleInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vungle.VungleBannerAdapter");
                }
                break;

            // Same three ad types as the VUNGLE_ADAPTER_ID branch, with no render or sub type
            // checks. APPLOVIN_MAX_ADAPTER_ID, further down, uses the same applovin sub-package
            // but different class suffixes.
            case APPLOVIN_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinBannerAdapter");
                }
                break;

            // Again only ad types 1, 4 and 7 resolve; this branch differs from the two above only
            // in its class names.
            case UNITY_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".unity.UnityAdsRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".unity.UnityAdsInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".unity.UnityAdsBannerAdapter");
                }
                break;

            // Only ad types 1 and 4 have classes here; 7 and every other ad type return null.
            case IRONSOURCE_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".ironsource.IsRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".ironsource.IsInterstitialAdapter");
                }
                break;

            // ADMOB_SECONDARY_ID (33) falls through to this branch, so both ids produce the same
            // three names. getProxyClassName pairs them the same way.
            case ADMOB_ADAPTER_ID:
            case ADMOB_SECONDARY_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".admob.AdmobRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".admob.AdmobInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".admob.AdmobBannerAdapter");
                }
                break;

            // Same shape as the SIGMOB_ADAPTER_ID branch: under ad type 1, sub types 4 and 2 reuse
            // the ad type 4 and 2 classes. Unlike that branch, ad type 7 yields a class for every
            // render type. TOUTIAO_SECONDARY_ID (12) has no label here, so it resolves to null.
            case TOUTIAO_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    // Any sub type other than 4 or 2 ends at ".toutiao.TouTiaoRewardVideoAdapter".
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoSplashAdAdapter");
                        }
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoRewardVideoAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoNBAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoBannerAdapter");
                    }
                }
                break;

            // Mirrors the TOUTIAO_ADAPTER_ID branch case for case, using the gdt classes.
            // GDT_SECONDARY_ID (15) has no label here and resolves to null. Example: ad type 1,
            // sub type 2, render type 0 ends at ".gdt.GDTSplashAdAdapter", the same as ad type 2
            // with render type 0.
            case GDT_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTSplashAdAdapter");
                        }
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTRewardVideoAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTNBAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gdt.GDTBannerAdapter");
                    }
                }
                break;

            // Follows the SIGMOB_ADAPTER_ID layout, including sub type redirection under ad type 1
            // and the rule that ad type 7 resolves only when the render type is 1.
            case KUAISHOU_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouSplashAdAdapter");
                        }
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouRewardVideoAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7 && slotConfig.getRenderType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouNBAdapter");
                }
                break;

            // Ad types 1, 4 and 2 map to the klevin classes whose names begin with Yky. Ad types 5
            // and 7 return null, and the render type is not read.
            case KLEVIN_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".klevin.YkyRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".klevin.YkyInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".klevin.YkySplashAdAdapter");
                }
                break;

            // Same decision tree as the KUAISHOU_ADAPTER_ID branch, using the baidu classes. Ad
            // type 7 with a render type other than 1 gives null.
            case BAIDU_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdSplashAdAdapter");
                        }
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdRewardAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7 && slotConfig.getRenderType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".baidu.BdNBAdapter");
                }
                break;

            // Same decision tree as TOUTIAO_ADAPTER_ID: sub type redirection under ad type 1, and
            // a class for ad type 7 at any render type, with render type 1 choosing
            // ".gromore.GroNBAdapter".
            case GROMORE_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    if (slotConfig.getSubAdType() == 4) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNIAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroInterstitialAdapter");
                        }
                    } else if (slotConfig.getSubAdType() == 2) {
                        if (slotConfig.getRenderType() == 1) {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNSAdapter");
                        } else {
                            adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroSplashAdAdapter");
                        }
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroRewardAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroSplashAdAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroNBAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".gromore.GroBannerAdapter");
                    }
                }
                break;
            // OPPO_SECONDARY_ID falls through here. This branch reads only the ad type: 1, 4, 2, 5
            // and 7 each have one class, whatever the render or sub type.
            case OPPO_ADAPTER_ID:
            case OPPO_SECONDARY_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".oppo.OpRewardAdAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".oppo.OpInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".oppo.OpSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".oppo.OpNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".oppo.OpBannerAdapter");
                }
                break;
            // Five ad types with one class each and no render-type split. Ad types outside 1, 2,
            // 4, 5 and 7 give null.
            case HUAWEI_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".huawei.HwRewardAdAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".huawei.HwInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".huawei.HwSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".huawei.HwNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".huawei.HwBannerAdapter");
                }
                break;
            // Same five ad types as the HUAWEI_ADAPTER_ID branch. The ad type 7 suffix here is
            // ".mimo.MiBannerAdAdapter", with "Ad" before "Adapter".
            case MIMO_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mimo.MiRewardAdAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mimo.MiInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mimo.MiSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mimo.MiNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".mimo.MiBannerAdAdapter");
                }
                break;
            // Only ad types 2, 5 and 4 resolve, so ad type 1 and 7 slots for ADSCOPE_ADAPTER_ID
            // return null. The order of the checks has no effect, because each tests a distinct
            // value.
            case ADSCOPE_ADAPTER_ID:
                if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".adscope.AdScopeSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".adscope.AdScopeNativeAdAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".adscope.AdScopeInterstitialAdapter");
                }
                break;
            // Ad types 1, 4, 2 and 5 resolve; ad type 7 returns null.
            case QUMENG_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".qumeng.QMRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".qumeng.QMInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".qumeng.QMSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".qumeng.QMNativeAdAdapter");
                }
                break;
            // The only branch from OPPO_ADAPTER_ID onward that reads the render type, splitting on
            // it for ad types 7, 2 and 4. Ad types 1 and 5 have a single class, and the sub ad
            // type is never read.
            case TAPTAP_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpNBAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpBannerAdapter");
                    }
                } else if (slotConfig.getAdType() == 2) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpNSAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpSplashAdapter");
                    }
                } else if (slotConfig.getAdType() == 4) {
                    if (slotConfig.getRenderType() == 1) {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpNIAdapter");
                    } else {
                        adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpInterstitialAdapter");
                    }
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".taptap.TpNativeAdAdapter");
                }
                break;
            // Reads only the ad type. The five supported values 1, 4, 2, 5 and 7 each map to one
            // pangle class.
            case PANGLE_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".pangle.PagRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".pangle.PagInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".pangle.PagSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".pangle.PagNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".pangle.PagBannerAdapter");
                }
                break;
            // Uses the applovin sub-package with Max in the class names, so its classes are
            // distinct from APPLOVIN_ADAPTER_ID's. getProxyClassName nevertheless returns the same
            // proxy name for both ids.
            case APPLOVIN_MAX_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinMaxRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinMaxInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinMaxBannerAdapter");
                }
                break;
            // Five ad types with one class each; the render and sub types are ignored.
            case MEISHU_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".meishu.MsRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".meishu.MsInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".meishu.MsSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".meishu.MsNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".meishu.MsBannerAdapter");
                }
                break;
            // The honor sub-package classes start with Ry, and the ad type alone decides which one
            // is used.
            case HONOR_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".honor.RyRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".honor.RyInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".honor.RySplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".honor.RyNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".honor.RyBannerAdapter");
                }
                break;
            // Ad types 1, 4 and 7 only, like the VUNGLE_ADAPTER_ID branch.
            case INMOBI_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".inmobi.ImRewardVideoAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".inmobi.ImInterstitialAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".inmobi.ImBannerAdapter");
                }
                break;
            // UNMAPPED_ID_24 falls through to VIVO_ADAPTER_ID, so 24 and 38 resolve to the same
            // vivo classes here and to the same proxy in getProxyClassName.
            case UNMAPPED_ID_24:
            case VIVO_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vivo.ViRewardAdAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vivo.ViInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vivo.ViSplashAdAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vivo.ViNativeAdAdapter");
                } else if (slotConfig.getAdType() == 7) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".vivo.ViBannerAdAdapter");
                }
                break;
            // Ad types 1, 4, 2 and 5 resolve; ad type 7 has no class here and yields null.
            case BILLOWLINK_ADAPTER_ID:
                if (slotConfig.getAdType() == 1) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".billowlink.BillowRewardAdapter");
                } else if (slotConfig.getAdType() == 4) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".billowlink.BillowInterstitialAdapter");
                } else if (slotConfig.getAdType() == 2) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".billowlink.BillowSplashAdapter");
                } else if (slotConfig.getAdType() == 5) {
                    adapterClassName = ClassNameFormatter.join(packageName, ".billowlink.BillowNativeAdapter");
                }
                break;
        }
        // Runs on every non-custom path that passes the guards, including when no match was found.
        // String concatenation then writes the text "null", and does the same for a null
        // getNetworkName(). The network name is only used in this message, never for selection.
        WMLogUtil.i(WMLogUtil.TAG, "find " + slotConfig.getNetworkName() + " adapter class name " + adapterClassName);
        // Only a name is produced; this method does not check that a class with that name exists.
        return adapterClassName;
    }

    /**
     * Companion to resolveAdapterClassName for the per-network init class. The same null and
     * custom checks come first; after that only the network id matters, so the ad type, sub type
     * and render type have no effect on the result.
     */
    public static String resolveInitClassName(AdSlotConfig slotConfig) {
        if (slotConfig == null) {
            return null;
        }
        // Custom slots return getCustomInitClassName() unchanged and skip the log call, as
        // resolveAdapterClassName does for its custom path.
        if (slotConfig.isCustomAdapter()) {
            return slotConfig.getCustomInitClassName();
        }
        // Delegates to getProxyClassName, so any id without a case there, such as 12, 15 or 18,
        // gives null here and the log line reports null.
        String initClassName = getProxyClassName(slotConfig.getNetworkId());
        WMLogUtil.i(WMLogUtil.TAG, "find " + slotConfig.getNetworkName() + " adapter init class name " + initClassName);
        return initClassName;
    }

    /**
     * Public and keyed on a raw id, so it can be called without an AdSlotConfig. It returns one
     * name per network, and the secondary and shared ids fall through to the branch of the id they
     * pair with.
     */
    public static String getProxyClassName(int adnId) {
        // Same guard and same three-step prefix derivation as resolveAdapterClassName, repeated so
        // this method also works when called directly. Both copies must change together, or the
        // two lookups will build names under different prefixes.
        if (AdapterClassResolver.class.getName().split("\\.").length <= 2) {
            return null;
        }
        String packageName = AdapterClassResolver.class.getName();
        final String classPackage = packageName.substring(0, packageName.lastIndexOf("."));
        packageName = classPackage.substring(0, classPackage.lastIndexOf("."));
        packageName = packageName.substring(0, packageName.lastIndexOf("."));
        // Left null when the switch below has no case for adnId, because there is no default.
        String adapterProxyClassName = null;
        switch (adnId) {
            case MINTEGRAL_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".mtg.MintegralAdapterProxy");
                break;
            // 999 falls through with SIGMOB_ADAPTER_ID, matching the pairing in
            // resolveAdapterClassName.
            case SIGMOB_ADAPTER_ID:
            case UNKNOWN_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".sigmob.SigAdapterProxy");
                break;
            case VUNGLE_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".vungle.VungleAdapterProxy");
                break;
            case APPLOVIN_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinAdapterProxy");
                break;
            case UNITY_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".unity.UnityAdsAdapterProxy");
                break;
            case IRONSOURCE_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".ironsource.IsAdapterProxy");
                break;
            // Ids 11 and 33 share one proxy name, as they share ad adapter names.
            case ADMOB_ADAPTER_ID:
            case ADMOB_SECONDARY_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".admob.AdmobAdapterProxy");
                break;
            case TOUTIAO_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".toutiao.TouTiaoAdapterProxy");
                break;
            case KUAISHOU_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".kuaishou.KuaiShouAdapterProxy");
                break;
            case GDT_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".gdt.GDTAdapterProxy");
                break;
            case KLEVIN_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".klevin.YkyAdapterProxy");
                break;
            case BAIDU_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".baidu.BdAdapterProxy");
                break;
            case GROMORE_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".gromore.GroAdapterProxy");
                break;
            // Ids 23 and 34 share the oppo proxy, matching their shared branch in
            // resolveAdapterClassName.
            case OPPO_ADAPTER_ID:
            case OPPO_SECONDARY_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".oppo.OpAdapterProxy");
                break;
            case HUAWEI_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".huawei.HwAdapterProxy");
                break;
            case MIMO_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".mimo.MiAdapterProxy");
                break;
            case ADSCOPE_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".adscope.AdScopeAdapterProxy");
                break;
            case QUMENG_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".qumeng.QMAdapterProxy");
                break;
            case TAPTAP_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".taptap.TpAdapterProxy");
                break;
            case PANGLE_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".pangle.PagAdapterProxy");
                break;
            // Returns the same ".applovin.AppLovinAdapterProxy" suffix as the APPLOVIN_ADAPTER_ID
            // case, so ids 5 and 31 share one proxy name even though their ad adapters differ.
            case APPLOVIN_MAX_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".applovin.AppLovinAdapterProxy");
                break;
            case MEISHU_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".meishu.MsAdapterProxy");
                break;
            case HONOR_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".honor.RyAdapterProxy");
                break;
            case INMOBI_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".inmobi.ImAdapterProxy");
                break;
            // 24 falls through with VIVO_ADAPTER_ID, consistent with the ad adapter lookup.
            case UNMAPPED_ID_24:
            case VIVO_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".vivo.ViAdapterProxy");
                break;
            case BILLOWLINK_ADAPTER_ID:
                adapterProxyClassName = ClassNameFormatter.join(packageName, ".billowlink.BillowAdapterProxy");
                break;
        }
        // Nothing is logged in this method; when resolveInitClassName is the caller, it logs the
        // returned name.
        return adapterProxyClassName;
    }



}
