package com.zalsator.fdb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fudaojun.fudaojunlib.widget.Dialog.BaseCenterDialog;
import com.zalsator.fdb.R;
import com.zalsator.fdb.model.bean.home.TeachingDialogBean;
import com.zalsator.fdb.model.bean.old.NewTeachingPlanBean;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.Utils;

/**
 * Announces a new teaching plan: its stage, subject and teacher. The plan is read through its
 * JSON form as a NewTeachingPlanBean, as the plan detail screen reads it. "查看详情" is passed to
 * the caller's listener, which closes the dialog and opens the plan.
 */
public class NewTeachingPlanDialog extends BaseCenterDialog<NewTeachingPlanDialog> {

    private final View mLayout;

    public NewTeachingPlanDialog(Context context, TeachingDialogBean bean, final OnItemClickListener onItemClickListener) {
        super(context);
        mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_new_teaching_plan, null);
        NewTeachingPlanBean plan = Utils.parseJSON(Utils.toJson(bean), NewTeachingPlanBean.class);
        if (plan != null) {
            TextView title = mLayout.findViewById(R.id.tv_title_new_plan_dialog);
            title.setText(context.getString(R.string.new_plan_dialog_title, plan.getStage()));
            TextView content = mLayout.findViewById(R.id.tv_content_new_plan_dialog);
            String teacher = plan.getTeacherName() == null ? "" : plan.getTeacherName();
            content.setText(context.getString(R.string.new_plan_dialog_content, teacher,
                    CourseUtils.getSubjectName(plan.getSubjectType())));
        }
        mLayout.findViewById(R.id.tv_look_new_plan_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickListener();
            }
        });
    }

    @Override
    public View onCreateView() {
        return mLayout;
    }

    @Override
    public void setBeforeShow() {
    }

    public interface OnItemClickListener {
        void onItemClickListener();
    }
}
