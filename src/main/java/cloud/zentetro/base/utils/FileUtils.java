/*
 * Writes strings to files as UTF-8, returning false instead of throwing.
 */
package cloud.zentetro.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class FileUtils {

    // Replaces the file's content with the text
    public static boolean writeToFile(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        OutputStream out = null;
        try {
            // false opens the file in overwrite mode, truncating existing content; a missing
            // parent folder throws here and ends in false.
            out = new FileOutputStream(file, false);
            out.write(content.getBytes(Charset.forName("UTF-8")));
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }
}
