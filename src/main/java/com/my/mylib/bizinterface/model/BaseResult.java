/*
 * Holds the status and descinfo pair common to the response types, serializable so that subclasses
 * such as BgmMusicResult can be serialized as well.
 */
package com.my.mylib.bizinterface.model;

import java.io.Serializable;

public class BaseResult implements Serializable {
    /**
     * A fixed version id, so the serialized form stays compatible only while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String status;
    private String descinfo;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Subclasses that add fields and do not override this still print only status and
        // descinfo.
        return new StringBuilder("BaseResult{status='").append(status)
                .append('\'')
                .append(", descinfo='")
                .append(descinfo)
                .append('\'')
                .append('}')
                .toString();
    }
}
