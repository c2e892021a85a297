// Stands in for the consent SDK's FormError.
package forms;

/**
 * Keeps no message, unlike the consent SDK's FormError.
 */
public final class FormError {
    public final int errorCode;

    public FormError(int errorCode) {
        this.errorCode = errorCode;
    }
}
