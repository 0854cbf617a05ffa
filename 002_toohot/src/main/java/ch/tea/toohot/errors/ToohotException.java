package ch.tea.toohot.errors;

/**
 * Exception raised inside <i>TooHot</i>.
 * 
 * @see ToohotLoadException
 */
public class ToohotException extends Exception {

    /**
     * Instantiation of exception without a message.
     */
    public ToohotException() {
        // Checked exception with no detail message; callers must declare or catch it.
        super();
    }
    
    /**
     * Instantiation of exception with a message.
     * @param message The detail message. The detail message is saved for later retrieval by the <code>getMessage()</code> method.
     */
    public ToohotException(String message) {
        super(message);
    }

}
