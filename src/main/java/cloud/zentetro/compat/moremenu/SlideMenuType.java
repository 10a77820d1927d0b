/*
 * Drawer layout variants; SlideMenuBaseActivity picks its drawer and item layouts by this value.
 */
package cloud.zentetro.compat.moremenu;

public enum SlideMenuType {
    TYPE0,
    TYPE1
}
