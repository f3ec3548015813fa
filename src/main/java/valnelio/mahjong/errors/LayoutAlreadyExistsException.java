/*
 * Checked exception with no fields of its own; its four constructors pass an optional message and
 * cause on to Exception.
 */
package valnelio.mahjong.errors;

public class LayoutAlreadyExistsException extends Exception {
    public LayoutAlreadyExistsException() {
    }
    public LayoutAlreadyExistsException(String message) {
        super(message);
    }
    public LayoutAlreadyExistsException(Throwable cause) {
        super(cause);
    }
    public LayoutAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
