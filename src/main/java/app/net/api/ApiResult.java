/*
 * Holds the status and descinfo fields that every API reply carries; GsonResponseBodyConverter
 * parses each reply into it first, and only a status of 0 counts as success.
 */
package app.net.api;

import java.io.Serializable;

public class ApiResult implements Serializable {
    private int status;
    private String descinfo;

    public String getDescinfo() {
        return descinfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any non-zero status, positive or negative, fails this check.
     */
    public boolean isOK() {
        return status == 0;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Result{");
        sb.append("status=").append(status);
        sb.append(", descinfo='").append(descinfo).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
