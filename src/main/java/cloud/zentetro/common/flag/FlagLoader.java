/*
 * Supplies country display names and flag images. The constructor parses the countries XML
 * resource once into a map from code to name. Flag bitmaps are decoded on demand from assets at
 * flag/<code>.png and kept for later calls. The SMART asset serves as the default flag for empty
 * codes and for codes with no asset.
 */
package cloud.zentetro.common.flag;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;

import cloud.zentetro.common.R;
import cloud.zentetro.common.init.ResourceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlagLoader {

    private Context appContext;
    private Map<String, String> countries;
    private Map<String, Bitmap> flagBitmaps;

    /*
     * load countries info from the countries resource
     */
    private FlagLoader(Context context) {
        appContext = context;
        loadCountries();
    }

    /**
     * Returns null for a null context; the first call keeps the application context and parses the
     * XML, and later calls reuse that instance.
     */
    @Nullable
    public synchronized static FlagLoader getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new FlagLoader(context.getApplicationContext());
        }
        return instance;
    }

    public Bitmap getFlagBitmap(String countryCode) {
        // When ResourceConfig gives a resource other than -1, SMART decodes that resource on every
        // call, bypassing both the cache and the assets.
        if (TextUtils.equals(countryCode, "SMART") && ResourceConfig.getBackgroundRes() != -1) {
            return BitmapFactory.decodeResource(appContext.getResources(), ResourceConfig.getBackgroundRes());
        }
        if (TextUtils.isEmpty(countryCode)) {
            return loadDefaultFlag();
        }
        // A decode that yields null is cached too, so that code keeps returning null for the life
        // of this instance.
        if (flagBitmaps.containsKey(countryCode)) {
            return flagBitmaps.get(countryCode);
        }
        AssetManager assets = appContext.getResources().getAssets();
        Bitmap bitmap;
        try {
            // An unknown code such as XX has no asset, so open throws and the default flag is
            // returned without caching anything for XX.
            InputStream inputStream = assets.open("flag/" + countryCode + ".png");
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            flagBitmaps.put(countryCode, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return loadDefaultFlag();
        }
        return bitmap;
    }

    public String getRegionName(String countryCode) {
        // Codes must match exactly as read from the XML; a missing or null code gives Unknown
        // Region.
        if (countries.containsKey(countryCode)) {
            return countries.get(countryCode);
        }
        return "Unknown Region";
    }

    private void loadCountries() {
        countries = new HashMap<>();
        Resources resources = appContext.getResources();
        String packageName = appContext.getPackageName();

        InputStream xmlInputStream = resources.openRawResource(R.raw.countries);
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(xmlInputStream, null);

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String tagName = parser.getName();
                if (tagName.equals("country")) {
                    // Attributes are read by position: index 1 holds the name reference and index
                    // 0 holds the code used as the key, so the XML must keep that order.
                    String countryName = parser.getAttributeValue(1);
                    // Only the text after the first slash is looked up as a string resource, so
                    // x/abc looks up abc; with no slash, indexOf gives -1 and the whole value is
                    // used.
                    int index = countryName.indexOf('/');
                    int stringId = resources.getIdentifier(countryName.substring(index + 1), "string", packageName);
                    try {
                        // getIdentifier returns 0 for an unknown name and getText then throws
                        // NotFoundException, so that country is skipped.
                        countryName = resources.getText(stringId).toString();
                    } catch (Resources.NotFoundException nfe) {
                        continue;
                    }
                    if (TextUtils.isEmpty(countryName)) {
                        continue;
                    }
                    countries.put(parser.getAttributeValue(0), countryName);
                }
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (xmlInputStream != null) {
                try {
                    xmlInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cache map is created after the try, so it exists even when parsing failed part way
        // and the name map is only partly filled.
        flagBitmaps = new HashMap<>();
    }

    private Bitmap loadDefaultFlag() {
        // The default flag is cached under SMART as well; if its asset is missing, null is
        // returned and nothing is cached.
        if (flagBitmaps.containsKey("SMART")) {
            return flagBitmaps.get("SMART");
        }
        AssetManager assets = appContext.getResources().getAssets();
        Bitmap bitmap;
        try {
            InputStream inputStream = assets.open("flag/" + "SMART" + ".png");
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            flagBitmaps.put("SMART", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    private static FlagLoader instance = null;
}
