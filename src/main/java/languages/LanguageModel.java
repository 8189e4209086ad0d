/*
 * A language identified only by its name: equal names mean equal models with equal hashes.
 */
package languages;

public final class LanguageModel {
    public final String name;

    public LanguageModel(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // Name comparison is exact and case-sensitive.
        return other instanceof LanguageModel && ((LanguageModel) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
