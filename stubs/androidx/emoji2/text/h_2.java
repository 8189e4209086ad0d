// Stand-in for AndroidX EmojiCompat's metadata loader interface.
package androidx.emoji2.text;

public interface h_2 {
    void a(j_2 callback);
}
