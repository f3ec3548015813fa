/*
 * Checked exception that GameActivity catches when loading a layout or building a GamePlayingField
 * fails; constructors take an optional message and cause.
 */
package valnelio.mahjong.errors;

public class InvalidLayoutException extends Exception {
    public InvalidLayoutException() {
    }
    public InvalidLayoutException(String message) {
        super(message);
    }
    public InvalidLayoutException(Throwable cause) {
        super(cause);
    }
    public InvalidLayoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
