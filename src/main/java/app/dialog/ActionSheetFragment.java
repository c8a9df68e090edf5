/*
 * Shows a dialog anchored to the bottom of the screen that lists the strings in items. Tapping an
 * entry reports its index and text through callback, via ItemClickListener, and then closes the
 * dialog. The cancel button only closes it. The rows are built in onViewCreated, so items must
 * hold their final values before the view is created, and callback must be assigned before any
 * entry is tapped.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.my.mp3tools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActionSheetFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Receives the chosen entry. ItemClickListener calls it without a null check, so it must be
     * assigned before the sheet is shown.
     */
    public ItemChosenListener callback;

    /**
     * A row's position in this array is the index passed to the callback. For example, a tap on
     * the second row reports 1 together with the second string.
     */
    public String[] items ={"裁剪选中部分","删除选中部分"};
    public ListView listView;

    @SuppressLint("ValidFragment")
    public ActionSheetFragment() {
        super(Gravity.BOTTOM, R.style.ActionSheetDialogStyle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_common_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = rootView.findViewById(R.id.dialog_list);
        /* 步骤: listView --> List<Map<String, String>> 集合  --> SimpleAdapter --> setAdapter*/
        ArrayList<Map<String, String>> list = new ArrayList<>();
        // One map per item keeps row order identical to the array order, which ItemClickListener
        // relies on.
        for (int i = 0, length = items.length; i < length; i++) {
            Map<String, String> map = new HashMap<>();
            // The key must match the from-array given to SimpleAdapter, which binds it to tv_label
            // in each row.
            map.put("ItemTextView", items[i]);
            //添加到集合
            list.add(map);
        }
        SimpleAdapter simpleAdapter =
                //new int[]{} 指定布局文件中id
                //第四个参数是对应的集合里面的key,第五个参数是对应的组件(布局文件中id)
                new SimpleAdapter(getActivity(), list, R.layout.holder_actionlist, new String[]{"ItemTextView"}, new int[]{R.id.tv_label});
        listView.setAdapter(simpleAdapter);

        // Cancel closes the sheet without notifying callback.
        rootView.findViewById(R.id.cancel_button).setOnClickListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this)); //选项点击监听事件
    }

    public interface ItemChosenListener {
        void onItemChosen(int itemIndex, String stringValue);
    }
}
