/*
 * Checked exception GameActivity catches from SoundEffectManager.get(), then calling
 * SoundEffectManager.create; constructors take an optional message and cause.
 */
package valnelio.mahjong.errors;

public class NotCreatedException extends Exception {
    public NotCreatedException() {
    }
    public NotCreatedException(String message) {
        super(message);
    }
    public NotCreatedException(Throwable cause) {
        super(cause);
    }
    public NotCreatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
