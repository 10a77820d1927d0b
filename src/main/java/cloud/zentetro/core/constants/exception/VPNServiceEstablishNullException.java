/*
 * Empty checked exception; as a checked type, every caller must catch it or declare it.
 */
package cloud.zentetro.core.constants.exception;

public class VPNServiceEstablishNullException extends Exception {
}
