/*
 * The kinds of more-menu rows, each tagged with a fixed integer code.
 */
package cloud.zentetro.compat.moremenu;

public enum MoreMenuItemType {
    RATE(0),
    FEEDBACK(1),
    SHARE(2),
    PROXY_APPS(3),
    PRIVACY_POLICY(4),
    FAQ(5),
    GDPR(6);

    int type;

    MoreMenuItemType(int type) {
        this.type = type;
    }
}
