/*
 * Shows a Bills object's history entries as rows. Each row has an icon, a description, the trade
 * number with time, a signed amount and a status label, all chosen by the entry's numeric type.
 * getView parses the type string to an int, and a switch picks the icon, amount format and status
 * text. The last row also shows a marker view. Every count and lookup reads bills.getHistory() on
 * each call, so changes to that list appear on the next refresh.
 */
package app.ui.audio;

import com.my.mp3tools.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.biz.MyApplication;
import com.my.mylib.bizinterface.model.Bills;

public class HistoryAdapter2 extends BaseAdapter {

    public Bills bills;
    public Context context;

    public HistoryAdapter2(Bills bills, Context context) {
        this.bills = bills;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bills.getHistory().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the history entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if (convertView == null) {
            // Inflates with the application context instead of the adapter's context, and with no
            // parent.
            convertView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.lv_credit_history2, null);
            holder = new HistoryViewHolder();
            holder.icon = convertView.findViewById(R.id.credit_his_ico);
            holder.title = convertView.findViewById(R.id.credit_his_tv);

            holder.detail = convertView.findViewById(R.id.credit_his_tvtime);
            holder.fee = convertView.findViewById(R.id.credit_his_fee);
            holder.status = convertView.findViewById(R.id.credit_his_state);
            holder.lastItemMarker = convertView.findViewById(R.id.last_item_marker);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        Bills.HistoryBean history = bills.getHistory().get(position);
        // The type must be an integer string, or this throws NumberFormatException. Types with no
        // case, such as 2, 5, 7, 8, 16 and anything above 18, fall to default.
        int type = Integer.parseInt(history.getType());
        String s = "";
        // Visibility 0 is View.VISIBLE. It is reset on every bind because type 15 hides the fee
        // and this view may be recycled.
        holder.fee.setVisibility(0);
        switch (type) {
            case 0:
                holder.icon.setImageResource(R.drawable.c);
                s = s + "-";
                // The fee is parsed as a double and truncated toward zero, so "12.9" shows as
                // "-12" followed by the credit_length text. A non-numeric fee throws
                // NumberFormatException.
                s = s + (int) Double.parseDouble(history.getFee());
                s = s + context.getString(R.string.credit_length);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_spend);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.c);
                s = s + "+";
                s = s + (int) Double.parseDouble(history.getFee());
                s = s + context.getString(R.string.credit_length);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_recharge);
                break;

            // Count-based types 3, 4, 12, 13 and 14 show the fee string unchanged, with no sign
            // and no truncation, followed by the credit_times text.
            case 3:
                holder.icon.setImageResource(R.drawable.v);
                s = s + history.getFee();
                s = s + context.getString(R.string.credit_times);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_recharge);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.vp);
                s = s + history.getFee();
                s = s + context.getString(R.string.credit_times);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_recharge);
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.t);
                s = s + "+";
                s = s + (int) Double.parseDouble(history.getFee());
                s = s + context.getString(R.string.credit_length);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_reward);
                break;

            case 9:
            case 10:
                holder.icon.setImageResource(R.drawable.c);
                s = s + "-";
                s = s + (int) Double.parseDouble(history.getFee());
                s = s + context.getString(R.string.credit_length);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_spend);
                break;

            case 11:
                holder.icon.setImageResource(R.drawable.b);
                s = s + "+";
                s = s + (int) Double.parseDouble(history.getFee());
                s = s + context.getString(R.string.credit_length);
                holder.fee.setText(s);
                // s is reused for the status label after the fee text has been set.
                s = "金币红包";
                holder.status.setText(s);
                break;

            case 12:
            case 14:
                holder.icon.setImageResource(R.drawable.v);
                s = s + history.getFee();
                s = s + context.getString(R.string.credit_times);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_exchange);
                break;

            case 13:
                holder.icon.setImageResource(R.drawable.vp);
                s = s + history.getFee();
                s = s + context.getString(R.string.credit_times);
                holder.fee.setText(s);
                holder.status.setText(R.string.tools1_status_exchange);
                break;

            case 15:
                // Only this case hides the fee, and it still sets the status and icon.
                holder.fee.setVisibility(View.GONE);
                holder.status.setText("会员导出");
                holder.icon.setImageResource(R.drawable.c);
                break;
            case 17:
                holder.fee.setText(history.getFee());
                holder.status.setText("奖励金币");
                holder.icon.setImageResource(R.drawable.c);
                break;
            case 18:
                // s is still empty here, so the fee shows as its raw string followed by the 元
                // suffix.
                holder.fee.setText(s + history.getFee() + "元");
                holder.status.setText("真人配音");
                holder.icon.setImageResource(R.drawable.c);
                break;

            // Covers every unlisted type: it shows the raw fee with a fixed status text and the c
            // icon.
            default:
                holder.fee.setText(history.getFee());
                holder.status.setText("客服更新");
                holder.icon.setImageResource(R.drawable.c);
                break;
        }
        holder.title.setText(history.getDescription());
        // The trade number and the time go on two lines of one text view.
        holder.detail.setText("NO. " + history.getTradeno() + "\n" + history.getTime());
        // The marker shows only on the final row and is hidden on every other row, because a
        // recycled row may still have a visible marker.
        if (position == bills.getHistory().size() - 1) {
            holder.lastItemMarker.setVisibility(View.VISIBLE);
        } else {
            holder.lastItemMarker.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class HistoryViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView detail;

        public TextView fee;
        public TextView status;
        public TextView lastItemMarker;
    }

}
