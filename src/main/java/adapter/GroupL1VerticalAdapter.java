/*
 * The vertical menu's top-group list, which behaves like GroupL1Adapter because it extends it
 * without changes.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;

import org.bitspark.android.beans.Group;

import java.util.List;

/** The top-group list of the vertical menu. */
public class GroupL1VerticalAdapter extends GroupL1Adapter {
    public GroupL1VerticalAdapter(List<Group> topGroups, Activity activity, Handler handler) {
        super(topGroups, activity, handler);
    }
}
