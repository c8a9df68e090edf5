/*
 * Animation settings with their defaults: speed 1.0 and the CIRCLE_CLOCK style.
 */
package app.res.widget.loading;

// 加载动画参数：speed 为转速倍数（1 为一秒一圈）
public class LoadingParams {
    public double speed = 1.0;
    public LoadingStyle style = LoadingStyle.CIRCLE_CLOCK;
}
