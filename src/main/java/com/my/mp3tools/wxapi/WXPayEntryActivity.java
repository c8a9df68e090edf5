/*
 * Screen that receives WeChat Pay results. It shows a status text and a back button, and gives
 * each intent that reaches it to the WeChat API, which calls back onResp. A cancel closes the
 * screen. A success updates the text, posts a refresh message on RxBus, schedules a WxPayStarter
 * two seconds later, and then closes.
 */
package com.my.mp3tools.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.my.mp3tools.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.hwangjr.rxbus.RxBus;
import app.coins.SimpleMessage;
import app.pay.WxPayManager;
import app.pay.WxPayStarter;

import java.util.Objects;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, View.OnClickListener{

	public IWXAPI wxApi;
	public TextView statusText;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wx_pay_result);
		statusText = findViewById(R.id.text);
		findViewById(R.id.back).setOnClickListener(this);
		// handleIntent parses the launching intent and calls back into this handler, so the API
		// object must exist first.
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it, then lets the SDK parse it
		// the same way onCreate does.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", new StringBuilder("onPayFinish, errCode = ").append(resp.errCode).toString());
		// Responses of other types are only logged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			statusText.setText(String.format("微信支付结果：%s",String.valueOf(resp.errCode)));
			// Any code other than -2 or 0 leaves the screen open, showing the raw code set just
			// above.
			switch (resp.errCode){
				// -2 is the SDK's user-cancel code.
				case -2:
					finish();
					break;
				case 0:
					// Replaces the raw-code text set before the switch.
					statusText.setText(String.format("支付成功"));
					RxBus.get().post("refresh", new SimpleMessage("pay_vip_success"));
					WxPayManager instance = WxPayManager.getInstance(this);
					Objects.requireNonNull(instance);
					// The Handler is bound to the current thread's looper, and finish does not
					// cancel its posted task, so the starter runs 2000 ms later even after this
					// activity has closed.
					new Handler().postDelayed(new WxPayStarter(instance), 2000);
					finish();
					break;
			}
		}
	}
}
