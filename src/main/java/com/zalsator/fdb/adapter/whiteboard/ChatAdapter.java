/*
 * Shows whiteboard chat messages, deciding whether each came from the teacher, a student or the
 * system and styling the bubble to match. The sender is first guessed from the user ID, or from
 * the user name when there is no ID. An explicit user type then overrides that guess. With no user
 * type, a name equal to the local user's counts as a student. Bubble padding is read once from the
 * layout and reused, and system rows clear it.
 */
package com.zalsator.fdb.adapter.whiteboard;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.BaseApplication;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseSingleTypeAdapter;
import com.zalsator.fdb.base.BaseViewHolder;
import com.zalsator.fdb.request.socket.bean.ChatsBean;
import com.zalsator.fdb.utils.Utils;

public class ChatAdapter extends BaseSingleTypeAdapter<ChatsBean, ChatAdapter.ChatViewHolder> {

    /**
     * Internal sender codes used only by the switch in bindDataToViewHolder.
     */
    private static final int TEACHER_TYPE = 0;
    private static final int STUDENT_TYPE = 1;
    private static final int SYSTEM_TYPE = 2;

    /**
     * Values matched against the message's user ID and user type.
     */
    private static final String TEACHER_STR = "teacher";
    private static final String STUDENT_STR = "student";
    private static final String SYSTEM_STR = "system";

    /**
     * Local user's name, used to mark the local user's own messages as student.
     */
    private String mUserName;
    /**
     * Bubble padding from the layout. It stays 0 until a holder with non-zero bottom padding has
     * been bound, so it is re-read until then.
     */
    private int mPadding = 0;
    /**
     * Set when a parent is viewing, so student messages get a student label prefix.
     */
    private boolean mIsParent;

    public ChatAdapter(int layoutResId, String userName) {
        super(layoutResId);
        mUserName = userName;
    }

    public void setParent(boolean isParent) {
        mIsParent = isParent;
    }

    @Override
    public ChatViewHolder buildViewHolder(View root) {
        return new ChatViewHolder(root);
    }

    @Override
    public void bindDataToViewHolder(ChatViewHolder viewHolder, ChatsBean chatsBean, int position) {

        if (mPadding == 0) {
            mPadding = viewHolder.mMsg.getPaddingBottom();
        }

        if (Utils.isPad(BaseApplication.getInstance())) {
            viewHolder.mMsg.setTextSize(14);
        }

        String userType = chatsBean.getUserType();
        String userName = chatsBean.getUserName();
        String userID = chatsBean.getUserID();
        // Defaults to system, which is kept only when the user ID is exactly "system" or the name
        // is the system-message name.
        int userStatus = SYSTEM_TYPE;
        if (LibUtils.isNullOrEmpty(userID)) {
            if (chatsBean.getUserName().equalsIgnoreCase("系统消息")) {
                userStatus = SYSTEM_TYPE;
            } else {
                userStatus = TEACHER_TYPE;
            }
        } else {
            // For example, an ID "student_7" gives student, and "t_3" gives teacher.
            if (!SYSTEM_STR.equals(userID)) {
                if (userID.contains(STUDENT_STR)) {
                    userStatus = STUDENT_TYPE;
                } else {
                    userStatus = TEACHER_TYPE;
                }
            }
        }


        // A user type of "student" or "teacher" overrides the ID-based guess, and any other
        // non-empty value keeps that guess. For example, an ID "t_3" with type "student" ends as
        // student.
        if (LibUtils.notNullNorEmpty(userType)) {
            if (STUDENT_STR.equals(userType)) {
                userStatus = STUDENT_TYPE;
            } else if (TEACHER_STR.equals(userType)) {
                userStatus = TEACHER_TYPE;
            }
        } else if (LibUtils.notNullNorEmpty(userName) && LibUtils.notNullNorEmpty(mUserName) && userName.equals(mUserName)) {
            userStatus = STUDENT_TYPE;
        }

        switch (userStatus) {
            case TEACHER_TYPE:
                viewHolder.mIv.setVisibility(View.GONE);
                viewHolder.mMsg.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mMsg.setBackgroundResource(R.drawable.shape_chat);
                viewHolder.mMsg.setPadding(mPadding, mPadding, mPadding, mPadding);
                // Html.fromHtml renders the colored teacher label, and the message text is also
                // parsed as HTML.
                viewHolder.mMsg.setText(Html.fromHtml("<font color='#FFD200'>老师</font> ：" + chatsBean.getMsg()));
                break;
            case STUDENT_TYPE:
                viewHolder.mIv.setVisibility(View.GONE);
                viewHolder.mMsg.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.mMsg.setBackgroundResource(R.drawable.shape_chat);
                viewHolder.mMsg.setPadding(mPadding, mPadding, mPadding, mPadding);
                if (mIsParent) {
                    viewHolder.mMsg.setText(Html.fromHtml("<font color='#FFD200'>学生</font> ：" + chatsBean.getMsg()));
                } else {
                    // Without the parent flag, student messages show the bare message with no
                    // label.
                    viewHolder.mMsg.setText(Html.fromHtml(chatsBean.getMsg()));
                }
                break;
            case SYSTEM_TYPE:
                viewHolder.mIv.setVisibility(View.VISIBLE);
                viewHolder.mMsg.setTextColor(mContext.getResources().getColor(R.color.mainRed));
                viewHolder.mMsg.setBackgroundResource(R.drawable.shape_chat_lucency);
                // System rows drop the padding and use a transparent background with the icon
                // shown.
                viewHolder.mMsg.setPadding(0, 0, 0, 0);
                // Plain text, not HTML, prefixed with the sender name.
                viewHolder.mMsg.setText(chatsBean.getUserName() + "：" + chatsBean.getMsg());
                break;
        }
    }

    public static class ChatViewHolder extends BaseViewHolder {

        private final TextView mMsg;
        private final ImageView mIv;

        public ChatViewHolder(View root) {
            super(root);
            mMsg = root.findViewById(R.id.message_tv_chat_system);
            mIv = root.findViewById(R.id.icon_system);
        }
    }

}
