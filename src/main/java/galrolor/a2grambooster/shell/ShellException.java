/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package galrolor.a2grambooster.shell;

public class ShellException extends RuntimeException {
    public ShellException(String message) {
        super(message);
    }
}
