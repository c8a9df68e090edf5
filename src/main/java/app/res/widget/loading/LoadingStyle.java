/*
 * The available loading animations; CIRCLE_CLOCK is the default in both LoadingParams and
 * LoadingDialogBuilder.
 */
package app.res.widget.loading;

// 加载动画风格
public enum LoadingStyle {
    CIRCLE,
    CIRCLE_CLOCK,
    STAR_LOADING,
    LEAF_ROTATE,
    DOUBLE_CIRCLE,
    PAC_MAN,
    ELASTIC_BALL,
    INFECTION_BALL,
    INTERTWINE,
    TEXT,
    SEARCH_PATH,
    ROTATE_CIRCLE,
    SINGLE_CIRCLE,
    SNAKE_CIRCLE,
    STAIRS_PATH,
    MUSIC_PATH,
    STAIRS_RECT,
    CHART_RECT
}
