/*
 * Plain checked exception subtype, created only through the no-argument constructor Java supplies.
 */
package cloud.zentetro.core.constants.exception;

public class VPNServiceEstablishException extends Exception {
}
