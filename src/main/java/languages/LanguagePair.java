/*
 * An ordered source and target language pair, with no equality of its own.
 */
package languages;

public final class LanguagePair {
    public final String source;
    public final String target;

    public LanguagePair(String source, String target) {
        this.source = source;
        this.target = target;
    }
}
