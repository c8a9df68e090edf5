/*
 * Adds a public item list to BaseRecyclerAdapter and treats a null list as empty, so the base
 * click bounds check and RecyclerView see the same count.
 */
package app.ui.audio;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.List;

public abstract class ItemListAdapter<T> extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseViewHolder> {
    public List<T> items;

    public ItemListAdapter(@NonNull Context context) {
        super(context);
    }


    public int getSize() {
        return items == null ? 0 : items.size();
    }

    public T getItemAt(@IntRange(from = 0) int position) {
        // With a list present, an out-of-range position throws as List.get does; with no list it
        // returns null.
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return getSize();
    }
}
