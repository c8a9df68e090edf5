package app.net.api;

import java.io.IOException;

/**
 * A reply whose ApiResult status is not 0 (see GsonResponseBodyConverter): carries the server's status
 * and descinfo. An IOException, so Retrofit hands it to Callback.onFailure.
 */
public class ApiException extends IOException {
    public final int status;
    public final String descinfo;

    public ApiException(int status, String descinfo) {
        super(descinfo);
        this.status = status;
        this.descinfo = descinfo;
    }

    public int getStatus() {
        return status;
    }

    public String getDescinfo() {
        return descinfo;
    }

    @Override
    public String toString() {
        return "ApiException{status=" + status + ", descinfo='" + descinfo + "'}";
    }
}
