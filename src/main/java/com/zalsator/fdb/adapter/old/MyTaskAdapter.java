/*
 * Backs an ExpandableListView that lists eight point-earning tasks from fixed arrays. Each group
 * row shows the task icon, name and reward text, and expanding it reveals one child row with the
 * task's rule text. The four arrays are parallel and indexed by group position, so they must keep
 * the same length and order. Group and child rows are recycled through tags that hold small view
 * holders.
 */
package com.zalsator.fdb.adapter.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.FdjLine;
import com.zalsator.fdb.R;
import com.zalsator.fdb.widget.FdjMyTaskTextView;

public class MyTaskAdapter extends BaseExpandableListAdapter {

    public Context mContext;

    public MyTaskAdapter(Context context) {
        this.mContext = context;
    }

    //每组的图标
    public int[] mGroup = {
            R.mipmap.task_ic_sign,
            R.mipmap.task_ic_lesson,
            R.mipmap.task_ic_study,
            R.mipmap.task_ic_assess,
            R.mipmap.task_ic_share,
            R.mipmap.task_ic_buy,
            R.mipmap.task_ic_invite,
            R.mipmap.task_ic_referral
    };

    //每个组件里的文字信息
    public String[] mLeftTv = {"签到","上课","勤奋学习","课程评价","分享活动页","购买课程","邀请好友注册","转介绍好友报课"};

    /**
     * Reward labels shown on the right of each group, in the same order as mGroup and mLeftTv.
     */
    public String[] mRightTv = {"+1～3","+10","+50/100/300/400","+5","+10","+10","+10~15","+900"};

    /**
     * One row of rule text per task. Every inner array holds one string, so each group has exactly
     * one child.
     */
    public String[][] childStrings ={
            {"本月连续签到，第一次1积分，第二次2积分，第三次及以上都是3积分，中间中断，重新开始计算连续签到，当月上限50个积分"},
            {"每上一课时课可以获得10积分"},
            {"每月完成3-4课时的课程可获得50积分\n\n每月完成5-9课时的课程可获得100积分\n\n每月完成10-14课时的课程可获得300积分\n\n每月完成15课时及以上的课程可获得400积分\n\n下个月月初结算"},
            {"每次上课后完成课程评价，可获得5积分"},
            {"分享打开App时出现的活动页到朋友圈，分享一次可获得10积分（每周限一次）"},
            {"购买40课时获得100积分，购买80课时获得200积分，购买160课时获得"},
            {"邀请好友注册一对一辅导账号，注册成功第1个，获得20积分；第二个30，第三个40，第四个及以上都是50"},
            {"介绍好友报课，报课成功就可获得900积分"}
    };

    /**
     * The group count comes from the icon array alone, so a shorter name, reward or rule array
     * would throw ArrayIndexOutOfBoundsException in the view methods.
     */
    @Override
    public int getGroupCount() {

        return mGroup.length;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childStrings[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return childStrings[groupPosition][childPosition];

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, and the fixed arrays never change, so a position stays tied to the
     * same item.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        // A new row is inflated only when no recycled view is offered. Its views are looked up
        // once and kept in the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parent_my_task, parent, false);
            holder = new GroupViewHolder();
            holder.mFdjMyTaskTextView = convertView.findViewById(R.id.group_tv);
            holder.mFdjLine = convertView.findViewById(R.id.fdj_line);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.mFdjMyTaskTextView.setLeftImage(mContext.getResources().getDrawable(mGroup[groupPosition]));
        holder.mFdjMyTaskTextView.setLeftText(mLeftTv[groupPosition]);
        holder.mFdjMyTaskTextView.setRightText(mRightTv[groupPosition]);
        // The divider is hidden only above the first group and restored for the others, since a
        // recycled row keeps the visibility it was last given.
        if (groupPosition == 0) {
            holder.mFdjLine.setVisibility(View.GONE);
        } else {
            holder.mFdjLine.setVisibility(View.VISIBLE);
        }
        // The arrow icon follows the expanded state: it points up while the group is open and down
        // while it is closed.
        if (isExpanded) {
            holder.mFdjMyTaskTextView.setRightImage(mContext.getResources().getDrawable(R.mipmap.mine_mall_nav_dropup));
        } else {
            holder.mFdjMyTaskTextView.setRightImage(mContext.getResources().getDrawable(R.mipmap.mine_mall_nav_dropdown));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_my_task, parent, false);
            holder = new ChildViewHolder();
            holder.mTextView = convertView.findViewById(R.id.tv_child);
            convertView.setTag(holder);
        } else {

            holder = (ChildViewHolder) convertView.getTag();

        }

        // The text is set on every call because a recycled child view may still show another
        // group's rule.
        holder.mTextView.setText(childStrings[groupPosition][childPosition]);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        FdjMyTaskTextView mFdjMyTaskTextView;

        FdjLine mFdjLine;
    }

    static class ChildViewHolder {
        TextView mTextView;
    }
}
