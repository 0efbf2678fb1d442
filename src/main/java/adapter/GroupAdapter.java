/*
 * Shows the group bar from a SparseArray in key order and keeps each entry's group id beside it
 * for the messages it sends. An entry is picked by a click or by focus moving onto it. Picking
 * marks the entry and posts message 3 to the given handler, with the group id as arg1 and the
 * group's URL as obj. When the bar holds focus, the selected entry asks for focus again each time
 * it is bound.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Group;

/** The group bar: picking a group sends message 3 with its id and url. */
public class GroupAdapter extends ItemAdapter {
    public SparseArray<Group> groups;
    public Handler handler;
    public int[] groupIds;
    public int focusedPosition = -1;

    public GroupAdapter(SparseArray<Group> groups, Activity activity, Handler handler) {
        super(activity);
        this.groups = groups;
        this.handler = handler;
        // Ids follow key order, not id order: Favorites is stored under key -1 but sends its own
        // id, -5.
        groupIds = new int[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            groupIds[i] = groups.valueAt(i).id;
        }
        selectedPosition = 0;
    }

    @Override
    public String label(int position) {
        return groups.valueAt(position).name;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onItemFocus(int position) {
        // focusedPosition starts at -1, so the first focus always sends; focusing the last picked
        // entry again sends nothing.
        if (position != focusedPosition) {
            select(position);
        }
    }

    @Override
    public void select(int position) {
        focusedPosition = position;
        markSelected(position);
        // Records the position first, so the focus that follows a click on the same entry sends no
        // second message.
        handler.obtainMessage(3, groupIds[position], 0, groups.valueAt(position).url).sendToTarget();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The selected group takes focus when the bar has it
        if (position == selectedPosition && recyclerView.hasFocus()) {
            View view = holder.itemView;
            // Posted, so focus is requested after this binding pass rather than during it.
            view.post(view::requestFocus);
        }
    }
}
