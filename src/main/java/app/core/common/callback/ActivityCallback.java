package app.core.common.callback;

/**
 * 由页面实现的回调标记接口（PreViewFilesActivity 实现它，调用方不需要任何方法）。
 */
public interface ActivityCallback {
}
