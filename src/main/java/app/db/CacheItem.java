package app.db;

/**
 * One stored record of the personal-info lists: kept by CacheManager under a key, shown by
 * Personal2Activity (id, title, result, description) and HistoryActivity (time, content).
 */
public class CacheItem {
    public String id;
    public String title;
    public String subTitle;
    public String description;
    public String result;
    public String time;
    public String content;
    /** the recorded value (DeviceInfo writes each history entry's text here) */
    public String value;
}
