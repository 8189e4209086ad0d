// Stand-in for AndroidX Activity's ComponentActivity under its minified name.
package androidx.activity;

public class i extends ComponentActivity {
}
