/*
 * Supplies built-in advertising defaults as public static state: text range settings, retry
 * settings, a width list, two JSON texts describing promoted items and their per-platform display
 * limits, and six AdUnit lists that static blocks fill when the class is first initialized. The
 * lists and the non-final fields are mutable and shared by every reader, so a change made through
 * one reference is seen everywhere. The platformId values in sceneConfigJson equal the second
 * constructor argument of some units below, such as 400001, 500001 and 600001 for the native,
 * splash and encourage entries.
 */
package com.telsavio.telsavio.config;

import java.util.ArrayList;

import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.cloudinfo.config.SplashAdConfig;

public class AdConfig {

    /**
     * These are kept as text, not numbers. This one is a single value with a leading plus sign,
     * while rangeTwo holds two numbers joined by a tilde, so any reader has to parse both shapes.
     * Because they are non-final, they can be replaced at runtime for every caller.
     */
    public static String rangeOne = "+9000";
    public static String rangeTwo = "+100~999";

    /**
     * Both of these use the same two-number tilde form as rangeTwo.
     */
    public static String rangeThree = "+8888~18888";
    public static String rangeFour = "+10~1000";


    /**
     * These are plain mutable ints shared by all readers. Nothing here bounds them, so zero or
     * negative values are accepted as set.
     */
    public static int retryCount = 10;
    public static int retryDelayMs = 2000;

    /**
     * Seven ascending values sit in one comma-separated string with no spaces, so splitting on a
     * comma yields clean numeric tokens.
     */
    public static final String widthList = "200,300,400,500,600,800,1000";

    /**
     * A JSON array of two objects keyed by adId, and the two differ in shape. The first has
     * pushType 3, a numeric pushId and a second landing address; the second has pushType 1 and a
     * pushPackageName instead. A parser must therefore treat those keys as optional. Each adId
     * here is referenced again from sceneConfigJson.
     */
    public static final String pushConfigJson = "[\n" +
            "        {\n" +
            "            \"pushType\": 3,\n" +
            "            \"pushId\": 1001,\n" +
            "            \"adId\": \"huobi\",\n" +
            "            \"pushImageUrl\": \"http://storage.cdn-host.example/exchange/huobi-img.jpg\",\n" +
            "            \"pushSmallImageUrl\": \"http://storage.cdn-host.example/exchange/huobi-small-img.jpg\",\n" +
            "            \"pushLogoUrl\": \"http://storage.cdn-host.example/exchange/huobi-icon.png\",\n" +
            "            \"pushTitle\": \"Huobi-Bitcoin、후오비 비트코인\",\n" +
            "            \"btnDesc\": \"Get it\",\n" +
            "            \"pushDesc\": \"Most popular cryptocurrency exchange platform\",\n" +
            "            \"landingUrl\": \"https://www.huobipro.com/en-us/topic/m_register/?inviter_id=YOUR_INVITER_ID\",\n" +
            "            \"landingTargetUrl\": \"https://mobile.huobi.com/user/login/\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"pushType\": 1,\n" +
            "            \"adId\": \"a2048\",\n" +
            "            \"pushImageUrl\": \"http://storage.cdn-host.example/exchange/2048-img.png\",\n" +
            "            \"pushSmallImageUrl\": \"http://storage.cdn-host.example/exchange/2048-small-img.jpg\",\n" +
            "            \"pushLogoUrl\": \"http://storage.cdn-host.example/exchange/2048-icon.png\",\n" +
            "            \"pushTitle\": \"2048 Classic Number Puzzle game\",\n" +
            "            \"btnDesc\": \"Install\",\n" +
            "            \"pushDesc\": \"Can you get to 2048 tiles?\",\n" +
            "            \"landingUrl\": \"https://play.google.com/store/apps/details?id=com.example.game.a2048&referrer=utm_source=partner\",\n" +
            "            \"pushPackageName\": \"com.example.game.a2048\"\n" +
            "        }\n" +
            "    ]";

    /**
     * A JSON array of five platform objects, each holding sceneConfigs entries that point back to
     * pushConfigJson by adId. The first four platforms list both adIds with weights 1 and 2, while
     * 600001 lists only the first. The first two platforms use showDelayMin 1.00 with count caps
     * of 9999. The next two use 1440.00 with caps of 5 shows and 2 clicks, and the last uses 0.01.
     */
    public static final String sceneConfigJson = "[\n" +
            "        {\n" +
            "            \"platformId\": 100005,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 1.00,\n" +
            "                    \"showCountMax\": 9999,\n" +
            "                    \"clickCountMax\": 9999,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-05-02\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 1.00,\n" +
            "                    \"showCountMax\": 9999,\n" +
            "                    \"clickCountMax\": 9999,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-05-30\",\n" +
            "                    \"weight\": 2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"platformId\": 200005,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 1.00,\n" +
            "                    \"showCountMax\": 9999,\n" +
            "                    \"clickCountMax\": 9999,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-05-02\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 1.00,\n" +
            "                    \"showCountMax\": 9999,\n" +
            "                    \"clickCountMax\": 9999,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-04-30\",\n" +
            "                    \"weight\": 2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"platformId\": 400001,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 1440.00,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-04-28\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 1440.00,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2018-04-30\",\n" +
            "                    \"weight\": 2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"platformId\": 500001,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 1440.00,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-04-28\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 1440.00,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2018-04-30\",\n" +
            "                    \"weight\": 2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"platformId\": 600001,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 0.01,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-04-28\",\n" +
            "                    \"weight\": 1\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]";

    /**
     * The static block right below fills this list when the class initializes. It must stay below
     * this declaration, because Java rejects a static block that reads a field declared after it.
     */
    public static ArrayList<AdUnit> connectAdList = new ArrayList<>();

    static {
        // The same local variable is reused for every unit. This works because each add stores the
        // current object before the variable is reassigned. Entries are added in order of the
        // third argument: 2 through 7, then 9999 for the last.
        AdUnit admobUnit = new AdUnit("cot_adx_i", 100009, 2, "YOUR_AD_MANAGER_UNIT_ID_1");
        connectAdList.add(admobUnit);

        admobUnit = new AdUnit("cot_adb_i", 100001, 3, "YOUR_ADMOB_UNIT_ID_1");
        connectAdList.add(admobUnit);

        admobUnit = new AdUnit("cot_adb_n", 100008, 4, "YOUR_ADMOB_UNIT_ID_2");
        connectAdList.add(admobUnit);

        // The five-argument form adds a trailing value to a unit that otherwise matches its twin
        // above, which has the same second argument (100009 here). The _d units take 3, 4 and 6 in
        // turn.
        admobUnit = new AdUnit("cot_adx_i_d", 100009, 5, "YOUR_AD_MANAGER_UNIT_ID_2", 3);
        connectAdList.add(admobUnit);


        admobUnit = new AdUnit("cot_adb_i_d", 100001, 6, "YOUR_ADMOB_UNIT_ID_3", 4);
        connectAdList.add(admobUnit);

        admobUnit = new AdUnit("cot_adb_n_d", 100008, 7, "YOUR_ADMOB_UNIT_ID_4", 6);
        connectAdList.add(admobUnit);

        // The six-argument form takes a numeric string as its fourth argument and two trailing
        // numbers, 0 and 100002.
        AdUnit yodxUnit = new AdUnit("cot_ydx_i", 100005, 9999, "1001", 0, 100002);
        connectAdList.add(yodxUnit);
    }

    /**
     * This list mirrors connectAdList entry for entry. Names start with cre_ instead of cot_, and
     * second arguments are in the 200000 range instead of 100000. The third arguments run 2, 3, 4,
     * 5, 6, 8 and then 9999.
     */
    public static ArrayList<AdUnit> creditAdList = new ArrayList<>();

    static {
        AdUnit admobUnit = new AdUnit("cre_adx_i", 200009, 2, "YOUR_AD_MANAGER_UNIT_ID_3");
        creditAdList.add(admobUnit);

        admobUnit = new AdUnit("cre_adb_i", 200001, 3, "YOUR_ADMOB_UNIT_ID_5");
        creditAdList.add(admobUnit);

        admobUnit = new AdUnit("cre_adb_n", 200008, 4, "YOUR_ADMOB_UNIT_ID_6");
        creditAdList.add(admobUnit);

        admobUnit = new AdUnit("cre_adx_i_d", 200009, 5, "YOUR_AD_MANAGER_UNIT_ID_4", 3);
        creditAdList.add(admobUnit);

        admobUnit = new AdUnit("cre_adb_i_d", 200001, 6, "YOUR_ADMOB_UNIT_ID_7", 4);
        creditAdList.add(admobUnit);

        admobUnit = new AdUnit("cre_adb_n_d", 200008, 8, "YOUR_ADMOB_UNIT_ID_8", 6);
        creditAdList.add(admobUnit);

        AdUnit yodxUnit = new AdUnit("cre_ydx_i_d", 200005, 9999, "1001", 0, 100002);
        creditAdList.add(yodxUnit);
    }

    /**
     * This list holds a single unit unless a caller adds to it.
     */
    public static ArrayList<AdUnit> admobVideoAdList = new ArrayList<>();

    static {
        AdUnit videoUnit = new AdUnit("admob_video_type", 300001, 1, "YOUR_ADMOB_UNIT_ID_9");
        admobVideoAdList.add(videoUnit);
    }

    /**
     * Declared as a list of AdUnit yet filled with a SplashAdConfig, which compiles only because
     * SplashAdConfig is a subtype of AdUnit. Code reading it back sees an AdUnit and must cast to
     * reach splash-specific members.
     */
    public static ArrayList<AdUnit> splashAdList = new ArrayList<>();

    static {
        SplashAdConfig splashAdConfig = new SplashAdConfig("spl_ydx_n", 500001, 1, "50002", 1.0, 3, 5);
        splashAdList.add(splashAdConfig);
    }

    public static ArrayList<AdUnit> nativeAdList = new ArrayList<>();

    static {
        // The trailing 1440.0 matches showDelayMin for platform 400001 in sceneConfigJson. The
        // second unit uses the plain four-argument form.
        AdUnit ydxAdUnit = new AdUnit("nat_ydx_n", 400001, 1, "40002", 0, 1440.0);
        nativeAdList.add(ydxAdUnit);

        AdUnit admobNativeUnit = new AdUnit("nat_adb_n", 400002, 2, "YOUR_ADMOB_UNIT_ID_6");
        nativeAdList.add(admobNativeUnit);
    }

    public static ArrayList<AdUnit> encourageAdList = new ArrayList<>();

    static {
        // The single unit's second argument, 600001, is the platform that sceneConfigJson lists
        // with only one scene entry.
        AdUnit ydxAdUnit = new AdUnit("encourage_yodx_i", 600001, 1, "60002");
        encourageAdList.add(ydxAdUnit);
    }

}
