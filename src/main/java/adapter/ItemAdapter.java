package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.strtnew.R;

/** What the lists share: the one item layout, a TextView whose background tells focused, selected and plain apart. */
public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Set on attach. markSelected and the subclasses rely on it, so they may run only after the
     * adapter is attached.
     */
    public RecyclerView recyclerView;
    public int selectedPosition = -1;

    public ItemAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract String label(int position);

    // A click picks the item
    public void onItemClick(int position) {
        select(position);
    }

    public void select(int position) {
    }

    public void onItemFocus(int position) {
    }

    public boolean onItemLongClick(int position) {
        return false;
    }

    // Marks the selected item among the shown ones, without binding them again
    public void markSelected(int position) {
        selectedPosition = position;
        // Only attached children are touched here; the others take selectedPosition when they are
        // bound.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            child.setSelected(recyclerView.getChildAdapterPosition(child) == position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root must be a TextView, because binding casts it. attachToRoot is false
        // because RecyclerView adds the view itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item, parent, false)) {};
    }

    // The listeners are set at each binding: swapAdapter hands the holders on to the next adapter
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ((TextView) view).setText(label(position));
        view.setSelected(position == selectedPosition);
        // The position is read when the event comes, since items may have moved since binding.
        view.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
        view.setOnLongClickListener(v -> onItemLongClick(holder.getAdapterPosition()));
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemFocus(holder.getAdapterPosition());
            }
        });
    }
}
