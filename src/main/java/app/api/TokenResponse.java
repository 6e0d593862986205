/*
 * Gson fills token from the JSON field of the same name.
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("token")
    public String token;
}
