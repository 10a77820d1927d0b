/*
 * Checked exception without a body; any detail must come from the place that throws it.
 */
package cloud.zentetro.core.constants.exception;

public class VPNServerBusyException extends Exception {
}
