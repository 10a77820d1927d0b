/*
 * Receives one request outcome: a success flag, a status code, the parsed response and the Base64
 * raw data.
 */
package cloud.zentetro.common.api;

import cloud.zentetro.common.api.response.ApiResponse;

/*
 * Basic response callback
 */

public interface ResultCallback<T extends ApiResponse> {

    void onResult(boolean reqSucc, int statusCode, final T response, String rawData);

}
