/*
 * Empty type; the upload classes cast each instance to UploadResultHandler.
 */
package app.upload;

public interface UploadResultListener {

}
