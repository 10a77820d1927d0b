/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package cloud.zentetro.core.constants.exception;

public class CoreServiceProfileNotResolvedException extends Exception {
}
