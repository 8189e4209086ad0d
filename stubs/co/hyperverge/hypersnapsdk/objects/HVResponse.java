// Stand-in for HyperSnap's response: the JSON result.
package co.hyperverge.hypersnapsdk.objects;

import org.json.JSONObject;

public class HVResponse {
    public final JSONObject result;

    public HVResponse(JSONObject result) {
        this.result = result;
    }
}
