/*
 * Shows the top groups. When one is picked by a click on it, by focus moving onto it or by a click
 * on the list itself, it marks that entry. It then posts message 2, whose data Bundle holds a set
 * with that group's id under a decoded key.
 */
package adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.beans.Group;

import java.util.HashSet;
import java.util.List;

import strings.StringCodec;

/** The top-group list: picking an entry sends message 2 with its id. */
public class GroupL1Adapter extends ItemAdapter {
    public List<Group> groups;
    public Handler handler;

    public GroupL1Adapter(List<Group> topGroups, Activity activity, Handler handler) {
        super(activity);
        this.groups = topGroups;
        this.handler = handler;
        // Entry 0 starts selected, so focusing it first sends nothing, while a click on it still
        // does.
        selectedPosition = 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A click on the list itself picks the selected entry
        recyclerView.setOnClickListener(v -> select(selectedPosition));
    }

    @Override
    public String label(int position) {
        return groups.get(position).name;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onItemFocus(int position) {
        // Compared against selectedPosition, so focusing the already picked entry sends no second
        // message.
        if (position != selectedPosition) {
            select(position);
        }
    }

    @Override
    public void select(int position) {
        markSelected(position);
        // A new set on each pick, so every message carries exactly one id.
        HashSet<Integer> groupIds = new HashSet<>();
        groupIds.add(groups.get(position).id);
        Bundle data = new Bundle();
        data.putSerializable(StringCodec.decode(""), groupIds);
        Message msg = handler.obtainMessage(2);
        msg.setData(data);
        msg.sendToTarget();
    }
}
