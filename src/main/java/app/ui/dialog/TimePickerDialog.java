/*
 * Builds a time picker view in code: a bar with cancel, title and confirm, a tip row, and three
 * equal-width scrolling columns for minutes, seconds and milliseconds. Confirm reads the top
 * visible row of each column, combines them into milliseconds for the listener, then dismisses;
 * cancel only dismisses. The dialog field starts out null, and dismiss, isShowing and isCreated
 * each check for that.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.PopupMenuHelper;

/**
 * 分 / 秒 / 毫秒（50 ms 一档）三列滚动选择；确定时把各列顶端那一档合成毫秒交给 listener。
 */
public class TimePickerDialog {
    public final Context context;
    public final Activity activity;
    public final LinearLayout contentView;
    public final TextView titleText, cancelText, confirmText, tipText;
    public final LinearLayout tipContainer;
    public final RecyclerView minuteList, secondList, millisList;
    public final NumberAdapter minuteAdapter, secondAdapter, millisAdapter;
    public OnTimeSelectListener listener;
    public PickerDialog dialog;
    public List<DialogInterface.OnShowListener> showListeners = new ArrayList<>();
    public List<DialogInterface.OnDismissListener> dismissListeners = new ArrayList<>();
    public List<DialogInterface.OnCancelListener> cancelListeners = new ArrayList<>();
    public int gravity = 0;
    public int animationStyle = -1;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public TimePickerDialog(Context context) {
        this.context = context;
        this.activity = PopupMenuHelper.findActivity(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp converted to pixels and used as the padding of every text view; at density 2.0
        // this is 24 px.
        int pad = (int) (12 * density);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        cancelText = text(context, "取消", pad);
        titleText = text(context, "", pad);
        confirmText = text(context, "确定", pad);
        bar.addView(cancelText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the title fill all the space left between cancel and
        // confirm.
        bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(bar);

        tipContainer = new LinearLayout(context);
        tipText = text(context, "", pad);
        tipContainer.addView(tipText);
        contentView.addView(tipContainer);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        minuteAdapter = new NumberAdapter(60, 1, "分");
        secondAdapter = new NumberAdapter(60, 1, "秒");
        // Twenty steps of 50 give 0 to 950 ms, while the minute and second columns run from 0 to
        // 59.
        millisAdapter = new NumberAdapter(20, 50, "毫秒");
        minuteList = column(context, minuteAdapter);
        secondList = column(context, secondAdapter);
        millisList = column(context, millisAdapter);
        // Each column is 180 dp tall, which is 540 px at density 3.0.
        int listHeight = (int) (180 * density);
        columns.addView(minuteList, new LinearLayout.LayoutParams(0, listHeight, 1));
        columns.addView(secondList, new LinearLayout.LayoutParams(0, listHeight, 1));
        columns.addView(millisList, new LinearLayout.LayoutParams(0, listHeight, 1));
        contentView.addView(columns);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onTimeSelected(getSelectedMillis());
                }
                dismiss();
            }
        });
    }

    static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Each column is a plain vertical list; its scroll position alone is the selection, and no row
     * is ever marked.
     */
    static RecyclerView column(Context context, NumberAdapter adapter) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Uses the first visible row, which may be partly scrolled off screen; an empty list reports
     * -1 and is clamped to 0, and any non-linear layout manager also yields 0.
     */
    static int topPosition(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int p = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            return Math.max(p, 0);
        }
        return 0;
    }

    public long getSelectedMillis() {
        // Minutes and seconds use step 1, so their value equals the row index.
        int m = minuteAdapter.valueAt(topPosition(minuteList));
        int s = secondAdapter.valueAt(topPosition(secondList));
        int ms = millisAdapter.valueAt(topPosition(millisList));
        // Computed as a long: minute 2, second 5 and millis row 3 give (2*60+5)*1000+150 = 125150.
        return (m * 60L + s) * 1000L + ms;
    }

    public boolean isCreated() {
        return dialog != null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Does nothing when no dialog has been created or it is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 一列数字：count 档，每档 step
    public static class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.Holder> {
        /**
         * Row i shows i*step, and count is both the number of rows and the upper bound that
         * valueAt clamps to.
         */
        public final int count, step;
        public final String unit;

        public NumberAdapter(int count, int step, String unit) {
            this.count = count;
            this.step = step;
            this.unit = unit;
        }

        /**
         * Returns the same value as getItemCount.
         */
        public int getCount() {
            return count;
        }

        public int valueAt(int position) {
            // Clamps to 0..count-1 before scaling: in the millis column, position 25 gives 19*50 =
            // 950 and -1 gives 0.
            return Math.min(Math.max(position, 0), count - 1) * step;
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are padded by 10 dp and built with the same text helper as the bar.
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            return new Holder(text(parent.getContext(), "", pad));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The label is the value followed by the unit, for example "150毫秒" for millis row 3.
            holder.textView.setText(valueAt(position) + unit);
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView textView;

            public Holder(TextView v) {
                super(v);
                textView = v;
            }
        }
    }
}
