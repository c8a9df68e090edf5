/*
 * Forwards a row tap in the action sheet's list to the sheet's callback, passing the row position
 * and the matching items string, and then dismisses the sheet.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ActionSheetFragment dialog;

    public ItemClickListener(ActionSheetFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, which holds because the rows were built one per item in
        // the same order.
        dialog.callback.onItemChosen(position, dialog.items[position]);
        dialog.dismiss();
    }
}
