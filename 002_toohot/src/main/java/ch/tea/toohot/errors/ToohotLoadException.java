package ch.tea.toohot.errors;

/**
 * Exception raised inside <i>TooHot</i> while loading.
 * 
 * @see ToohotException
 */
public class ToohotLoadException extends Exception {
    /**
     * Instantiation of exception without a message.
     */
    public ToohotLoadException() {
        // Extends Exception directly, not ToohotException, so a catch of ToohotException does not
        // receive load failures.
        super();
    }
    
    /**
     * Instantiation of exception with a message.
     * @param message The detail message. The detail message is saved for later retrieval by the <code>getMessage()</code> method.
     */
    public ToohotLoadException(String message) {
        // The message is kept as given, including null.
        super(message);
    }

}
