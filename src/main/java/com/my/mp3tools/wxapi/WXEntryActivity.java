/*
 * Inherits all WeChat callback handling from the social SDK's callback activity and adds nothing.
 */
package com.my.mp3tools.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
