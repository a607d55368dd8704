/*
 * Feeds an ExpandableListView with buildings as groups and their room lists as children. Each
 * group row shows the building name, a room count and an up or down indicator that follows the
 * expanded state. Each child row shows one room entry. Every lookup reads rooms_data_list by
 * position.
 */
package net.belnora.merchant.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.belnora.merchant.R;
import net.belnora.merchant.bean.AllRoomsBean;

public class RoomExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list. Later changes to that list
     * show up once the view asks again.
     */
    private List<AllRoomsBean.DataBean.ItemBean> rooms_data_list = new ArrayList<AllRoomsBean.DataBean.ItemBean>();
    /**
     * Index 0 is used for a collapsed group and index 1 for an expanded one.
     */
    int[] groupIndicatorIcons = new int[]{R.drawable.group_down,
            R.drawable.group_up};

    public RoomExpandableListAdapter(Context mContext, List<AllRoomsBean.DataBean.ItemBean> rooms_data_list) {
        this.mContext = mContext;
        this.rooms_data_list = rooms_data_list;

    }

    @Override
    public int getGroupCount() {
        return rooms_data_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each building's room list must be non-null, because its size is read directly.
        return rooms_data_list.get(groupPosition).getRoom_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rooms_data_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rooms_data_list.get(groupPosition).getRoom_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so a group's id changes if the list is reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each group counts its children from 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no views are reused.
        LinearLayout ll = (LinearLayout) LinearLayout.inflate(mContext,
                R.layout.group_layout, null);
        RelativeLayout layout = (RelativeLayout) ll
                .findViewById(R.id.group_layout);
        TextView textView = (TextView) ll.findViewById(R.id.group_title);
        ImageView groupState = (ImageView) ll.findViewById(R.id.group_state);
        TextView tv_count = (TextView) ll.findViewById(R.id.group_count);
        // Traced example: a building with 3 rooms gets the text 共3个房间.
        tv_count.setText("共" + rooms_data_list.get(groupPosition).getRoom_list().size() + "个房间");

        textView.setText(rooms_data_list.get(groupPosition).getBuild_name());
        // 闭合图标
        if (isExpanded) {
            groupState.setBackgroundResource(groupIndicatorIcons[1]);
        } else {
            // 开启图标
            groupState.setBackgroundResource(groupIndicatorIcons[0]);
        }

        return ll;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Also inflates a fresh row on each call rather than reusing convertView.
        RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
                mContext, R.layout.child_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.child_text);
        textView.setText(rooms_data_list.get(groupPosition).getRoom_list().get(childPosition));
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on room rows reach the list's child click listener.
        return true;
    }
}
