// Stand-in for HyperSnap's error: a code and a message.
package co.hyperverge.hypersnapsdk.objects;

public class HVError {
    public final int code;
    public final String message;

    public HVError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
