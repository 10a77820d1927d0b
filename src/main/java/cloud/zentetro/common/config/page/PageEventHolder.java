/*
 * Holds only an empty nested class; nothing here reads or stores data.
 */
package cloud.zentetro.common.config.page;

public class PageEventHolder {

    public static class Placeholder {
    }
}
