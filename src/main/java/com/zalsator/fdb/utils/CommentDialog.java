package com.zalsator.fdb.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalsator.fdb.R;
import com.zalsator.fdb.event.TokenUselessEvent;
import com.zalsator.fdb.model.bean.user.UserCenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Reminds the student of finished lessons not yet commented on (their number comes from the user
 * centre). "去评价" asks the main screen to open the course tab, where lessons are commented on;
 * "稍后再说" just closes.
 */
public class CommentDialog extends Dialog {

    public CommentDialog(Context context, UserCenter userCenter) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_comment);

        int count = userCenter.getUser_info() == null ? 0 : userCenter.getUser_info().getNoCommentLessonCount();
        TextView content = findViewById(R.id.tv_content_comment_dialog);
        content.setText(context.getString(R.string.comment_dialog_content, count));

        findViewById(R.id.tv_later_comment_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_go_comment_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TokenUselessEvent event = new TokenUselessEvent(1);
                event.setFrom(TokenUselessEvent.FROM_NO_COMMENT_DIALOG);
                EventBus.getDefault().post(event);
            }
        });
    }
}
