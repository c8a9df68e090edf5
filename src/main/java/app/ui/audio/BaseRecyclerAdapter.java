/*
 * Base for RecyclerView adapters whose view holders are inner classes that reach the adapter's
 * context, attached RecyclerView, click listener and position offset. onAttachedToRecyclerView
 * records the view and supplies a vertical LinearLayoutManager if none is set. onBindViewHolder
 * records an offset and delegates to the holder's bind, and holder clicks turn the layout position
 * back into an item index before calling listener. The bounds check casts the adapter to
 * ItemListAdapter, so concrete adapters must extend it.
 */
package app.ui.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.ColorContext;
import app.ui.base.ColorUtils;

public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter<?>.BaseViewHolder> extends RecyclerView.Adapter implements ColorContext {
    @Nullable
    public OnItemClickListener listener;
    public final Context context;
    public RecyclerView recyclerView;
    /**
     * Difference between the bound position and the holder's adapter position from the latest
     * bind, shared by all holders and added to layout positions in click handlers; binding
     * position 4 with adapter position 4 gives 0.
     */
    public int offset = 0;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        // Inflation and the layout manager both need the context, so null is rejected at
        // construction.
        if (context == null) throw new IllegalArgumentException("are you ok?");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // An existing layout manager is left untouched.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this.context);
            this.recyclerView.setLayoutManager(manager);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        offset = position - vh.getAdapterPosition();
        vh.bind(position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @Override
    public int getColorRes(int index) {
        return ColorUtils.resolveColor(this, index);
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public BaseViewHolder(@LayoutRes int resId) {
            // Passing recyclerView as parent with attachToRoot false lets the row's layout params
            // apply without adding the row; this relies on the adapter being attached when holders
            // are created.
            super(LayoutInflater.from(context).inflate(resId, recyclerView, false));
            // The click listener is wired only if listener was already set when the holder is
            // created; setting it later leaves existing holders without clicks.
            if (listener != null) itemView.setOnClickListener(this);
        }

        public BaseViewHolder(View view) {
            super(view);
            if (listener != null) view.setOnClickListener(this);
        }

        public abstract void bind(int position);

        public final <V extends View> V findView(@IdRes int viewId) {
            return itemView.findViewById(viewId);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition() + offset;
            // Positions outside 0 to size-1 are ignored, such as NO_POSITION (-1) from a holder
            // that is not laid out, with a zero offset.
            if (position < 0 || position >= ((ItemListAdapter) BaseRecyclerAdapter.this).getSize()) {
                return;
            }
            if (view == itemView) {
                if (listener != null) {
                    listener.onItemClick(recyclerView, view, position);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getLayoutPosition() + offset;
            // Returns false on every path, so long clicks are not consumed.
            if (position < 0 || position >= ((ItemListAdapter) BaseRecyclerAdapter.this).getSize()) {
                return false;
            }
            return false;
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(RecyclerView parent, View view, int position);
    }
}
