/*
 * Checked exception for failed parsing that carries only a message.
 */
package parsing;

public class ParseFailure extends Exception {
    public ParseFailure(String message) {
        super(message);
    }
}
