// Stand-in for a minified analytics proxy over a deferred provider.
package androidx.emoji2.text;

public class e_2 {
    public final d9.o_2 a;

    public e_2(d9.o_2 provider) {
        a = provider;
    }
}
