/*
 * Builds a white ListView backed by a MenuAdapter as the content of a list-style popup menu, and
 * holds the popup's size, gravity and listener settings. Clicking a row first reports its position
 * to itemListener. It then dismisses popupWindow when one has been assigned and is showing.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表弹出菜单：adapter 的各行，点一行交给 itemListener 并关掉弹窗。
 */
public class PopupMenuHelper {
    public final Context context;
    public final Activity activity;
    public final MenuAdapter adapter;
    public final ListView listView;
    public View contentView;
    public PopupWindowHelper popupWindow;
    public List<PopupWindowHelper.PopupShowListener> showListeners = new ArrayList<>();
    public List<PopupWindowHelper.PopupDismissListener> dismissListeners = new ArrayList<>();
    public OnItemSelectListener itemListener;
    public int gravity = Gravity.TOP | Gravity.START;
    public int animationStyle = -1;
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public PopupMenuHelper(Context context) {
        this.context = context;
        // Stays null when no Activity is found along the context chain.
        this.activity = findActivity(context);
        this.adapter = new MenuAdapter(context);
        this.listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemSelected(position);
                }
                // Runs after the listener, so the listener is called while the popup is still
                // open.
                dismiss();
            }
        });
        this.contentView = listView;
    }

    /**
     * Follows getBaseContext through ContextWrappers until it reaches an Activity. Once it meets a
     * context that is not a ContextWrapper, it returns null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * True once popupWindow has been assigned, whether or not it is showing.
     */
    public boolean isCreated() {
        return popupWindow != null;
    }

    /**
     * Does nothing when no popup was assigned or it is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
