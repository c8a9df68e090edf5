// Stand-in for the customer-service chat SDK (Qiyu/Unicorn) public API: a permission request raised by the chat.
package com.qiyukf.unicorn.api.event.entry;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionEventEntry {

    public int scenesType;
    public List<String> permissionList = new ArrayList<>();

    public int getScenesType() {
        return scenesType;
    }

    public void setScenesType(int scenesType) {
        this.scenesType = scenesType;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }
}
