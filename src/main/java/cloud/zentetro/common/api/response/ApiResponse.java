/*
 * Gson maps the JSON keys "message" and "error" onto the two fields. When a key is absent, the
 * initial null and -1 stay, because the implicit constructor runs the initializers.
 */
package cloud.zentetro.common.api.response;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("message")
    private String message = null;

    @SerializedName("error")
    private int error = -1;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
