/*
 * Shows the practice tab, which has three clickable rows and two text lines with homework and
 * mistake counts. Each time the fragment resumes, a signed-in user's id goes to the presenter. The
 * presenter reports back through getHomeworkCountSuc, which fills both text lines. Visitors skip
 * the request, so their text lines keep whatever the layout holds.
 */
package com.zalsator.fdb.fragment.index;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsator.fdb.R;
import com.zalsator.fdb.base.BaseMvpFragment;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.homework.HomeworkNumberBean;
import com.zalsator.fdb.mvp.contract.index.PracticeContract;
import com.zalsator.fdb.mvp.presenter.index.PracticePresenter;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.Utils;

/**
 * 练习
 */
public class PracticeFragment extends BaseMvpFragment<PracticePresenter> implements PracticeContract.View {

    /**
     * Filled by the binder class when the view is bound, and set back to null on unbind.
     */
    @BindView(R.id.tv_homework_num)
    TextView mTvHomeworkNum;
    @BindView(R.id.tv_mistake_num)
    TextView mTvMistakeNum;

    public static PracticeFragment getInstance() {
        return new PracticeFragment();
    }

    @Override
    public void initView() {
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_practice;
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public PracticePresenter initPresenter() {
        return new PracticePresenter(this);
    }

    /**
     * Runs on every resume, not only the first one, so the counts catch up after the user returns
     * from the homework or mistake screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A visitor has no user row to take an id from, so no request is made.
        if (!Utils.isVisitor()) {
            mPresenter.getHomeworkCount(DBUtils.getUserInfo().userId);
        }
    }

    /**
     * Each of the three rows opens its own screen through IntentManager. Any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.rl_practice, R.id.rl_homework, R.id.rl_mistake})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_practice:
                IntentManager.goLessonPracticeActivity(mContext);
                break;
            case R.id.rl_homework:
                IntentManager.goHomeworkActivity(mContext);
                break;
            case R.id.rl_mistake:
                IntentManager.goMistakeActivity(mContext);
                break;
        }
    }

    @Override
    public void getHomeworkCountSuc(HomeworkNumberBean bean) {
        // A positive getC1() is shown after the label, for example 3 gives "未完成作业数：3". Zero or a
        // negative value shows the all-done message instead. getC4() is shown with the mistake
        // label in every case.
        mTvHomeworkNum.setText(bean.getC1() > 0 ? "未完成作业数：" + bean.getC1() : "很棒哦～作业都完成了");
        mTvMistakeNum.setText("共计错题数：" + bean.getC4());
    }

}
