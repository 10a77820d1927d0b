/*
 * Stateless checked exception type; getMessage returns null on every instance, since no message is
 * ever set.
 */
package cloud.zentetro.core.constants.exception;

public class CoreServiceSendFdFailedException extends Exception {
}
