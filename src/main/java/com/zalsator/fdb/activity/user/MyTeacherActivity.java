/*
 * Fetches the head teachers and lesson teachers one after the other, then draws both sections in
 * one pass. The first answer is parked in mHeadTeachers, and only the second request's success
 * calls fill for each section and picks CONTENT or EMPTY. Any failure along the way sets ERROR,
 * and a retry tap runs the whole chain again from the start.
 */
package com.zalsator.fdb.activity.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fudaojun.fudaojunlib.utils.LibUtils;
import com.zalsator.fdb.R;
import com.zalsator.fdb.base.MultiStateActivity;
import com.zalsator.fdb.model.bean.user.Teacher;
import com.zalsator.fdb.request.SimpleCallBack;
import com.zalsator.fdb.sql.UserInfo;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.Utils;
import com.zalsator.fdb.widget.MultiStateView;
import com.zalsator.fdb.widget.MultiStateView.PageState;

import java.util.List;

/**
 * The student's teachers: the head teachers (getHeadTeacher) and the lesson teachers
 * (getTeacher), both asked for the logged-in account. Each shows its head image, name, subject
 * and college, and a call button when it has a phone. A section without teachers is hidden; with
 * none at all the empty page shows. A failed request shows the error page, whose tap reloads.
 */
public class MyTeacherActivity extends MultiStateActivity {

    private MultiStateView mMsv;
    private TextView mHeadTeacherTitle;
    private LinearLayout mHeadTeacherList;
    private TextView mTeacherTitle;
    private LinearLayout mTeacherList;
    /**
     * Holds the head teachers from the first request until the lesson teachers arrive, so both
     * sections are drawn together; each reload overwrites it.
     */
    private List<Teacher> mHeadTeachers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher);
        initRequest();
        loadTeachers();
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn(getString(R.string.account_my_teacher));
        mMsv = findViewById(R.id.msv_my_teacher_activity);
        mHeadTeacherTitle = findViewById(R.id.tv_head_teacher_title_my_teacher_activity);
        mHeadTeacherList = findViewById(R.id.ll_head_teacher_my_teacher_activity);
        mTeacherTitle = findViewById(R.id.tv_teacher_title_my_teacher_activity);
        mTeacherList = findViewById(R.id.ll_teacher_my_teacher_activity);
    }

    @Override
    public void bindEvent() {
        mMsv.setEmptyText(getString(R.string.account_no_teacher));
    }

    @Override
    public MultiStateView setMultiStateView() {
        return mMsv;
    }

    @Override
    public void clickWhenError() {
        loadTeachers();
    }

    @Override
    public void clickWhenNoNetwork() {
        loadTeachers();
    }

    private String getAccount() {
        UserInfo userInfo = DBUtils.getUserInfo();
        // A missing user row or a null account gives an empty string, so the requests are still
        // sent rather than failing on null.
        return userInfo == null || userInfo.account == null ? "" : userInfo.account;
    }

    /**
     * Asks for the head teachers, then for the lesson teachers, and shows both together.
     */
    private void loadTeachers() {
        mMsv.setState(PageState.LOADING);
        final String account = getAccount();
        commonRequest(mServerApi.getHeadTeacher(account, null), new SimpleCallBack<List<Teacher>>() {
            @Override
            public void onNext(List<Teacher> teachers) {
                mHeadTeachers = teachers;
                // The lesson request is chained here, so nothing is drawn until both lists are in
                // hand.
                loadLessonTeachers(account);
            }

            @Override
            public void onError() {
                // A failure here ends the chain: the lesson request is never sent and the previous
                // rows stay hidden behind the error page.
                mMsv.setState(PageState.ERROR);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void loadLessonTeachers(String account) {
        commonRequest(mServerApi.getTeacher(account), new SimpleCallBack<List<Teacher>>() {
            @Override
            public void onNext(List<Teacher> teachers) {
                // Both fill calls run before the state is chosen, so each section's visibility is
                // reset. For example, head teachers [] and lesson [A] hide the first section, show
                // A, and give CONTENT; with both lists empty the state is EMPTY.
                boolean hasHeadTeacher = fill(mHeadTeacherTitle, mHeadTeacherList, mHeadTeachers);
                boolean hasTeacher = fill(mTeacherTitle, mTeacherList, teachers);
                mMsv.setState(hasHeadTeacher || hasTeacher ? PageState.CONTENT : PageState.EMPTY);
            }

            @Override
            public void onError() {
                mMsv.setState(PageState.ERROR);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Puts one row per teacher into list; title and list are hidden when there is none. Returns
     * whether any row was added.
     */
    private boolean fill(TextView title, LinearLayout list, List<Teacher> teachers) {
        // Old rows are removed first so that a reload does not append duplicates.
        list.removeAllViews();
        boolean any = teachers != null && !teachers.isEmpty();
        title.setVisibility(any ? View.VISIBLE : View.GONE);
        list.setVisibility(any ? View.VISIBLE : View.GONE);
        if (!any) {
            return false;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < teachers.size(); i++) {
            Teacher teacher = teachers.get(i);
            // Dividers go only between rows, full width and 1 pixel high. Three teachers give row,
            // divider, row, divider, row, which is two dividers.
            if (i > 0) {
                View divider = new View(this);
                divider.setBackgroundResource(R.color.base_divider);
                list.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            list.addView(buildRow(inflater, list, teacher));
        }
        return true;
    }

    private View buildRow(LayoutInflater inflater, LinearLayout parent, Teacher teacher) {
        // Inflated with the list as parent but not attached, so the list's layout params apply and
        // fill adds the row itself.
        View row = inflater.inflate(R.layout.item_my_teacher, parent, false);
        SimpleDraweeView head = row.findViewById(R.id.sdv_head_item_my_teacher);
        // Without a head image URL the view keeps the image its layout sets.
        if (LibUtils.notNullNorEmpty(teacher.getHeadimg())) {
            head.setImageURI(Uri.parse(teacher.getHeadimg()));
        }
        ((TextView) row.findViewById(R.id.tv_name_item_my_teacher)).setText(teacher.getName());
        // Subject and college are joined by " · " only when both are present. "Math" with "X
        // College" gives "Math · X College", college alone gives "X College", and neither gives
        // empty text.
        StringBuilder info = new StringBuilder();
        if (LibUtils.notNullNorEmpty(teacher.getSubject_str())) {
            info.append(teacher.getSubject_str());
        }
        if (LibUtils.notNullNorEmpty(teacher.getCollege())) {
            if (info.length() > 0) {
                info.append(" · ");
            }
            info.append(teacher.getCollege());
        }
        ((TextView) row.findViewById(R.id.tv_info_item_my_teacher)).setText(info);
        TextView call = row.findViewById(R.id.tv_phone_item_my_teacher);
        final String phone = teacher.getPhone();
        // The call button is shown and wired only for a non-empty phone, which the listener
        // captures; otherwise it is hidden.
        if (LibUtils.notNullNorEmpty(phone)) {
            call.setVisibility(View.VISIBLE);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callNumber(MyTeacherActivity.this, phone);
                }
            });
        } else {
            call.setVisibility(View.GONE);
        }
        return row;
    }
}
