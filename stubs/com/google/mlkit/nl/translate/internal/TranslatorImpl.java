// Stand-in for ML Kit's translator: its language pair and the provider of its model controllers.
package com.google.mlkit.nl.translate.internal;

import javax.inject.Provider;
import languages.LanguagePair;

public class TranslatorImpl {
    public final LanguagePair a;
    public final Provider<?> b;

    public TranslatorImpl(LanguagePair a, Provider<?> b) {
        this.a = a;
        this.b = b;
    }
}
