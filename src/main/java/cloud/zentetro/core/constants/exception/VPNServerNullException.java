/*
 * Checked exception type with no fields or custom constructors, so only its class distinguishes
 * it.
 */
package cloud.zentetro.core.constants.exception;

public class VPNServerNullException extends Exception {
}
