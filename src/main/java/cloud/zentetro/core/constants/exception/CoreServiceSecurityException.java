/*
 * Empty checked exception; callers must catch or declare it and can only tell it apart by type.
 */
package cloud.zentetro.core.constants.exception;

public class CoreServiceSecurityException extends Exception {
}
