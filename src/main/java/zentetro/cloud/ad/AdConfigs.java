/*
 * Keeps ad settings as static data inside the app: two JSON texts, one of per-platform scene rules
 * and one of push promotion entries, plus three lists of AdUnit objects for interstitial, native
 * and splash slots. Nothing in this class parses the JSON or reads the lists. The strings are
 * compile-time constants, while the lists are filled by static initializers when the class is
 * first loaded, each in the order of its add calls. Some numbers recur in both halves: platformId
 * 100005, 400001 and 500001 appear in the JSON and also as the second AdUnit constructor argument.
 */
package zentetro.cloud.ad;

import com.telsavio.telsavio.cloudinfo.config.AdUnit;
import com.telsavio.telsavio.cloudinfo.config.SplashAdConfig;

import java.util.ArrayList;

/**
 * All members are public static, so any code can read them without an instance. The lists are also
 * mutable, so a caller that adds or removes units changes them for every later reader.
 */
public class AdConfigs {
    /**
     * A JSON array with one object per platformId, each holding a sceneConfigs array. Each entry
     * pairs an adId with showDelayMin, showCountMax, clickCountMax, a startDay and endDay window,
     * and a weight. Platforms 100005 and 200005 use 9999 for both count limits and 1.00 for the
     * delay; 400001 and 500001 use 5 shows, 2 clicks and 0.10; 600001 lists only the first adId,
     * with 0.01. Where a platform has two entries, the first adId carries weight 1 and the second
     * weight 2. Under 400001 and 500001, the second entry's window ends earlier than the first's.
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
            "                    \"endDay\": \"2019-05-22\",\n" +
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
            "                    \"endDay\": \"2019-05-22\",\n" +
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
            "            \"platformId\": 400001,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 0.10,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-05-28\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 0.10,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2018-05-30\",\n" +
            "                    \"weight\": 2\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"platformId\": 500001,\n" +
            "            \"sceneConfigs\": [\n" +
            "                {\n" +
            "                    \"adId\": \"huobi\",\n" +
            "                    \"showDelayMin\": 0.10,\n" +
            "                    \"showCountMax\": 5,\n" +
            "                    \"clickCountMax\": 2,\n" +
            "                    \"startDay\": \"2018-03-27\",\n" +
            "                    \"endDay\": \"2019-05-28\",\n" +
            "                    \"weight\": 1\n" +
            "                },\n" +
            "                {\n" +
            "                    \"adId\": \"a2048\",\n" +
            "                    \"showDelayMin\": 0.10,\n" +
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
            "                    \"endDay\": \"2019-05-28\",\n" +
            "                    \"weight\": 1\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ]";

    /**
     * A JSON array of two push entries, each tied to one of the adIds used in sceneConfigJson.
     * Each gives image, small image and logo addresses, a title, button text, a description and a
     * landing address. The key sets differ: only the first entry has pushId and landingTargetUrl,
     * and only the second has pushPackageName, so a reader of this text finds each of those keys
     * in just one entry.
     */
    public static final String pushConfigJson = "[\n" +
            "        {\n" +
            "            \"pushType\": 1,\n" +
            "            \"pushId\": 1001,\n" +
            "            \"adId\": \"huobi\",\n" +
            "            \"pushImageUrl\": \"http://storage.sampleapp.example/exchange/huobi-dis-img.jpg\",\n" +
            "            \"pushSmallImageUrl\": \"http://storage.sampleapp.example/exchange/huobi-small-dis-img.jpg\",\n" +
            "            \"pushLogoUrl\": \"http://storage.sampleapp.example/exchange/huobi-icon.png\",\n" +
            "            \"pushTitle\": \"Huobi-Bitcoin、후오비 비트코인\",\n" +
            "            \"btnDesc\": \"Install\",\n" +
            "            \"pushDesc\": \"Most popular cryptocurrency exchange platform\",\n" +
            "            \"landingUrl\": \"https://app.appsflyer.com/pro.huobi?pid=SampleApp\",\n" +
            "            \"landingTargetUrl\": \"https://mobile.huobi.com/user/login/\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"pushType\": 1,\n" +
            "            \"adId\": \"a2048\",\n" +
            "            \"pushImageUrl\": \"http://storage.sampleapp.example/exchange/2048-img.png\",\n" +
            "            \"pushSmallImageUrl\": \"http://storage.sampleapp.example/exchange/2048-small-img.jpg\",\n" +
            "            \"pushLogoUrl\": \"http://storage.sampleapp.example/exchange/2048-icon.png\",\n" +
            "            \"pushTitle\": \"2048 Classic Number Puzzle game\",\n" +
            "            \"btnDesc\": \"Install\",\n" +
            "            \"pushDesc\": \"Can you get to 2048 tiles?\",\n" +
            "            \"landingUrl\": \"https://play.google.com/store/apps/details?id=com.yolonet.game.a2048&referrer=utm_source=sampleapp\",\n" +
            "            \"pushPackageName\": \"com.yolonet.game.a2048\"\n" +
            "        }\n" +
            "    ]";

    /**
     * Interstitial units, built by the static block below with constructor calls of four, five and
     * six arguments. In insertion order the third argument runs 1, 2, 3, 4 and then 9999, and the
     * units use platform numbers 100005, 100001 and 100008.
     */
    public static ArrayList<AdUnit> interstitialAds = new ArrayList<>();
    static {
        interstitialAds.add(new AdUnit("cot_telsavio_i", 100005, 1, "11111"));
        interstitialAds.add(new AdUnit("cot_adb_i", 100001, 2, "ca-app-pub-0000000000000000/0000000001"));
        // Same platform number as the previous unit, with a different id string and an added fifth
        // argument of 5.
        interstitialAds.add(new AdUnit("cot_adb_i_d", 100001, 3, "ca-app-pub-0000000000000000/0000000002", 5));
        interstitialAds.add(new AdUnit("cot_ad_n_d", 100008, 4, "ca-app-pub-0000000000000000/0000000003"));
        // Six-argument form whose last two arguments are the ints 0 and 100002.
        interstitialAds.add(new AdUnit("cot_ydx_i", 100005, 9999, "1001", 0, 100002));
    }

    /**
     * Native units. The second uses a six-argument call whose last argument is the double 2.0d,
     * where the interstitial six-argument call passes an int.
     */
    public static ArrayList<AdUnit> nativeAds = new ArrayList<>();
    static {
        nativeAds.add(new AdUnit("cot_first_ad_n", 400002, 2, "ca-app-pub-0000000000000000/0000000004"));
        nativeAds.add(new AdUnit("nat_ydx_n", 400001, 1, "40002", 0, 2.0d));
    }

    /**
     * Declared as a list of AdUnit yet filled with a SplashAdConfig, which compiles only because
     * SplashAdConfig is a subtype of AdUnit. Its seven-argument constructor adds 1.0d, 3 and 5
     * after the id string.
     */
    public static ArrayList<AdUnit> splashAds = new ArrayList<>();
    static {
        splashAds.add(new SplashAdConfig("spl_ydx_n", 500001, 1, "50002", 1.0d, 3, 5));
    }
}
