// Stand-in for the WeChat open SDK: a file attached to a message.
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXFileObject implements WXMediaMessage.IMediaObject {

    public static final int TYPE_FILE = 6;
    public static final long CONTENT_LENGTH_LIMIT = 10L * 1024 * 1024;

    public byte[] fileData;
    public String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    @Override
    public int type() {
        return TYPE_FILE;
    }

    /** A file that exists (or bytes) within WeChat's size limit. */
    @Override
    public boolean checkArgs() {
        if (fileData != null) {
            return fileData.length > 0 && fileData.length <= CONTENT_LENGTH_LIMIT;
        }
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.length() > 0 && file.length() <= CONTENT_LENGTH_LIMIT;
    }
}
