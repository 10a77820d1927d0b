// Stand-in for the cloud-info route of the app's config server (the ad units and pushes of the ad
// layer): serves stubs/data/cloud-info.json at "/" + the SDK token (the app sets "cloudconfig"), with
// each "${day:N}" in it written as the date N days from the day the route is added (yyyy-MM-dd),
// so the pushes are in date whenever it runs. The ad units point at the ad-SDK stand-ins.
package cloud.zentetro.stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudInfoRoute {

    public static final String CLOUD_INFO_FILE = "stubs/data/cloud-info.json";

    private static final Pattern DAY = Pattern.compile("\\$\\{day:(-?\\d+)\\}");

    public static void addTo(ConfigServer server, String sdkToken) throws IOException {
        server.serveEncrypted(sdkToken, datedJson());
    }

    /** The data file with its days written relative to today. */
    public static String datedJson() throws IOException {
        String json = new String(Files.readAllBytes(new File(CLOUD_INFO_FILE).toPath()), StandardCharsets.UTF_8);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Matcher matcher = DAY.matcher(json);
        StringBuffer dated = new StringBuffer();
        while (matcher.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(matcher.group(1)));
            matcher.appendReplacement(dated, format.format(day.getTime()));
        }
        matcher.appendTail(dated);
        return dated.toString();
    }
}
