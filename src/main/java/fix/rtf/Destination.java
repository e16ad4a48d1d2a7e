package fix.rtf;

import java.util.Dictionary;

/** Objects that recieve commands and data from the RTF parser.
 *
 * The RTFParser calls certain methods on the current Destination
 * to indicate that various keywords and text have been encountered.
 * What happens next depends on the current destination, but see
 * {@link AbstractDestination} for a default implementation to
 * derive from.
 *
 *
 */
public interface Destination {

    /** Receives binary data from the RTF parser. */
    void handleBinaryBlob(byte data[]);

    /** Receives plain (but Unicode) text from the RTF parser. */
    void handleText(String text);

    /** Receives commands that have no integer parameter. */
    boolean handleKeyword(String keyword);

    /** Receives commands that do have an integer parameter. */
    boolean handleKeyword(String keyword, int arg);

    /** Called when a "{" token is encountered in the RTF stream. */
    void begingroup();

    /** Called when a "}" token is encountered. The destination
     * should restore all of its state variables by poping
     * them from the dictionary (the old values should have been
     * pushed by {@link #begingroup}, of course). */
    void endgroup(Dictionary oldState);

    /** This will be called when the RTFReader is about to discard the
     * Destination object, for whatever reason. The destination should
     * flush whatever internal state it has into the document.
     */
    public void close();
    
}
