/*
 * Click handler for one FileSelectView row that sends every click to the view's static item-click
 * handler, using the position fixed at construction.
 */
package app.fileselect;

import android.view.View;

import com.my.biz.view.FileSelectView;

public class FileSelectClickListener implements View.OnClickListener {
    public final FileSelectView view;
    public final int position;

    public FileSelectClickListener(FileSelectView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FileSelectView.onItemClick(view, position);
    }
}
