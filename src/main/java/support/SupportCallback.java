/*
 * Declares no methods, so implementing it adds no behavior.
 */
package support;

public interface SupportCallback {
}
