/*
 * Builds a textbook practice screen: it loads the stage, subject, grade and edition options and
 * merges them into an OptionNode tree. It picks default selections from that tree, then fetches a
 * chapter list and a knowledge-point list and shows one of them in a RecyclerView. The steps run
 * as a chain: initialize asks for options, getOptionListSuc builds the tree and requests chapters,
 * getCharacterListSuc requests knowledge points, and getKnowledgeListSuc settles the tab bar and
 * hides the spinner. realDataList is the adapter's list, and resetRealDataList refills it from
 * either cached list. Tapping a leaf row or an edit icon, or receiving a PracticeEvent, opens a
 * web page whose query carries a Base64-encoded JSON WorkBean built from the current selection.
 */
package com.zalsator.fdb.activity.practice;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fudaojun.fudaojunlib.utils.Base64Utils;
import com.fudaojun.fudaojunlib.utils.ViewUtils;
import com.google.gson.Gson;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.practice.CharacterFirstAdapter;
import com.zalsator.fdb.base.Mvp.BaseMvpActivity;
import com.zalsator.fdb.constants.Constants;
import com.zalsator.fdb.event.practice.PracticeEvent;
import com.zalsator.fdb.manager.IntentManager;
import com.zalsator.fdb.model.bean.practice.CharacterChildBean;
import com.zalsator.fdb.model.bean.practice.OptionListBean;
import com.zalsator.fdb.model.bean.practice.OptionNode;
import com.zalsator.fdb.model.bean.practice.OptionResultBean;
import com.zalsator.fdb.model.bean.practice.mistake.WorkBean;
import com.zalsator.fdb.mvp.contract.practice.LessonPracticeContract;
import com.zalsator.fdb.mvp.presenter.practice.LessonPracticePresenter;
import com.zalsator.fdb.utils.CourseUtils;
import com.zalsator.fdb.utils.DBUtils;
import com.zalsator.fdb.utils.PhoneUtils;
import com.zalsator.fdb.utils.TextUtils;
import com.zalsator.fdb.widget.popup.PracticeSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 刷题（课本）
 */
public class LessonPracticeActivity extends BaseMvpActivity<LessonPracticePresenter> implements LessonPracticeContract.View {
    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;
    @BindView(R.id.text_top_bar)
    TextView textTopBar;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    @BindView(R.id.tv_tab_character)
    TextView mTvTabCharacter;
    @BindView(R.id.v_tab_character)
    View mVTabCharacter;
    @BindView(R.id.tv_tab_knowledge)
    TextView mTvTabKnowledge;
    @BindView(R.id.v_tab_knowledge)
    View mVTabKnowledge;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.tv_character)
    TextView mTvCharacter;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    
    /**
     * Created on the first showLoadingProgress call and added over the content view; later calls
     * only toggle its visibility.
     */
    private ProgressBar progressBar;

    /**
     * Built on the first tap of the right icon and reused afterwards, so it keeps the option tree
     * and subject_pos it was built with.
     */
    private PracticeSelectPopupWindow popCharacter;

    /**
     * Decides which cached list a finished request may push into realDataList; only the tab clicks
     * change it.
     */
    private int mTabType = Constants.TYPE_PRACTICE_CHARACTER;// 0:传统章节    1:知识点
    
    /**
     * Passed to the adapter once in initView; afterwards it is only cleared and refilled in place,
     * each time followed by notifyDataSetChanged, and never replaced.
     */
    private List<CharacterChildBean> realDataList;// 数据

    /**
     * This list and knowledgeChildBeanList cache the last reply of each request; each reply clears
     * its cache first, so a null reply leaves it empty.
     */
    private List<CharacterChildBean> characterChildBeanList;// 传统章节

    private List<CharacterChildBean> knowledgeChildBeanList;// 知识点

    private CharacterFirstAdapter characterFirstAdapter;

    /**
     * Root of the option tree, four levels deep: pharse nodes, then subjects, grades and editions.
     * It is null until the options arrive, and the right-icon click checks for that.
     */
    private OptionNode characterOptionNode;

    /**
     * The current selection, set from defaults in getCharacterOptionList or from the popup result,
     * and reused by every list request and by goPractice. subject_pos is the index of the default
     * subject among the first pharse node's subjects and is handed to the popup.
     */
    private int pharse_id, edition_id, grade_id, subject_id, subject_pos;

    /**
     * Names matching grade_id and edition_id, sent as they are in the WorkBean.
     */
    private String grade_name, edition_name;

    @Override
    protected LessonPracticePresenter initPresenter() {
        return new LessonPracticePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here pairs with the unregister call in onDestroy; goPractice(PracticeEvent)
        // supplies the Subscribe method that EventBus requires.
        super.onCreate(savedInstanceState);
        
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initTopbarWithBackBtn("题库刷题");

        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.icon_lesson_select);

        // The lists exist before the adapter is given realDataList and stay empty until the
        // replies come in.
        characterChildBeanList = new ArrayList<>();
        knowledgeChildBeanList = new ArrayList<>();
        realDataList = new ArrayList<>();

        characterFirstAdapter = new CharacterFirstAdapter(mContext);
        characterFirstAdapter.update(realDataList);
        mRvContent.setAdapter(characterFirstAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void bindEvent() {
        // The edit icon opens practice for its row whether or not the row has children.
        characterFirstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_first_edit) {
                    // 获取知识点参数
                    if(!TextUtils.isEmpty(((CharacterChildBean)adapter.getData().get(position)).getKeyStr())){
                        goPractice(((CharacterChildBean)adapter.getData().get(position)).getKeyStr(), ((CharacterChildBean)adapter.getData().get(position)).getName());
                    }else {
                        goPractice(((CharacterChildBean)adapter.getData().get(position)).getId(), ((CharacterChildBean)adapter.getData().get(position)).getName());
                    }
                }
            }
        });
        characterFirstAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without children are leaves and open practice; a row with children is only
                // re-bound with the "select" payload.
                if (TextUtils.isEmpty(((CharacterChildBean)adapter.getData().get(position)).getChildren())) {
                    // 获取知识点参数
                    if(!TextUtils.isEmpty(((CharacterChildBean)adapter.getData().get(position)).getKeyStr())){
                        goPractice(((CharacterChildBean)adapter.getData().get(position)).getKeyStr(), ((CharacterChildBean)adapter.getData().get(position)).getName());
                    }else {
                        goPractice(((CharacterChildBean)adapter.getData().get(position)).getId(), ((CharacterChildBean)adapter.getData().get(position)).getName());
                    }
                } else {
                    adapter.notifyItemChanged(position, "select");
                }
            }
        });
    }

    /**
     * Builds the work request from the stored user info plus the current subject, grade and
     * edition. It turns the request into JSON with Gson, Base64-encodes it into a params query
     * value, and opens the URL in a web view titled with baseName.
     */
    private void goPractice(String baseId, String baseName) {
        WorkBean workBean = new WorkBean();
        workBean.setToken(DBUtils.getUserInfo().token);
        workBean.setSubject_id(subject_id);
        workBean.setStu_grade(CourseUtils.getGradeId(DBUtils.getUserInfo().grade_str));
        workBean.setStu_name(DBUtils.getUserInfo().userName);
        workBean.setStu_id(DBUtils.getUserInfo().userId);

        workBean.setBase_id(baseId);
        workBean.setBase_name(baseName);

        // Ids of zero or below count as no selection and are sent as empty strings. For example,
        // edition_id 0 gives "" and 12 gives "12"; the names are sent unchanged.
        workBean.setEdition_id(edition_id > 0 ? String.valueOf(edition_id) : "");
        workBean.setEdition_name(edition_name);
        workBean.setGrade_id(grade_id > 0 ? String.valueOf(grade_id) : "");
        workBean.setGrade_name(grade_name);

        String params = "params=" + Base64Utils.getBase64(new Gson().toJson(workBean));

        // Debug builds use the debug host and other builds use the release host; the path and
        // params are the same.
        if (PhoneUtils.isApkInDebug(mContext)) {
            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_DEBUG + Constants.URL_WORK + params, baseName, true);
        } else {
            IntentManager.goNewWebViewActivity(mContext, Constants.URL_IP_RELEASE + Constants.URL_WORK + params, baseName, true);
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        // 获取题库学段、学科、年级、出版社选项
        mPresenter.getOptionList();
    }

    @Override
    public void getOptionListSuc(List<OptionListBean> optionListBeanList) {
        getCharacterOptionList(optionListBeanList);
    }

    @Override
    public void getCharacterListSuc(List<CharacterChildBean> characterChildBeanList) {
        this.characterChildBeanList.clear();
        if(characterChildBeanList != null)
            this.characterChildBeanList.addAll(characterChildBeanList);

        // Knowledge points are requested only after the chapter reply, with the same selection
        // fields, so both lists come from one selection.
        mPresenter.getKnowledgeList(pharse_id, subject_id, grade_id, edition_id);

        // Only the visible tab is redrawn; a chapter reply while the knowledge tab is showing just
        // updates the cache.
        if (mTabType == Constants.TYPE_PRACTICE_CHARACTER) {// 请求完成后，显示传统章节
            resetRealDataList(Constants.TYPE_PRACTICE_CHARACTER);
        }
    }

    @Override
    public void getKnowledgeListSuc(List<CharacterChildBean> knowledgeChildBeanList) {
        this.knowledgeChildBeanList.clear();
        if(knowledgeChildBeanList != null)
            this.knowledgeChildBeanList.addAll(knowledgeChildBeanList);

        if (mTabType == Constants.TYPE_PRACTICE_KNOWLEDGE) {// 请求完成后，显示知识点
            resetRealDataList(Constants.TYPE_PRACTICE_KNOWLEDGE);
        }

        // updateList runs only here, so the tab bar and the spinner settle once the second request
        // of the chain has returned.
        updateList();
    }

    /**
     * 更新UI
     */
    private void updateList() {
        // The tab bar shows only when both lists have items; with either list empty there is
        // nothing to switch to, so it is hidden.
        if (characterChildBeanList.size() > 0 && knowledgeChildBeanList.size() > 0) {
            mRlTab.setVisibility(View.VISIBLE);
        } else if (characterChildBeanList.size() <= 0 || knowledgeChildBeanList.size() <= 0) {
            mRlTab.setVisibility(View.GONE);
        }

        // If the adapter still shows nothing, it falls back to whichever list has data, chapters
        // first. For example, 0 chapters and 5 knowledge points fill the list with the 5 points
        // while mTabType still names chapters.
        if (characterFirstAdapter.getData() == null || characterFirstAdapter.getData().size() <= 0) {// 进行UI处理
            if (characterChildBeanList.size() > 0) {
                resetRealDataList(Constants.TYPE_PRACTICE_CHARACTER);
            } else {
                resetRealDataList(Constants.TYPE_PRACTICE_KNOWLEDGE);
            }
        }

        hideLoadingProgress();
    }

    /**
     * 点击tab，重置数据
     *
     * @param type 0:传统章节    1:知识点
     */
    private void resetRealDataList(int type) {
        // The counter follows the new size; for example, 7 chapters shows 共计章节：7.
        if (type == Constants.TYPE_PRACTICE_CHARACTER) {
            realDataList.clear();
            realDataList.addAll(characterChildBeanList);
            characterFirstAdapter.notifyDataSetChanged();
            mTvCharacter.setText("共计章节：" + realDataList.size());
        } else {
            realDataList.clear();
            realDataList.addAll(knowledgeChildBeanList);
            characterFirstAdapter.notifyDataSetChanged();
            mTvCharacter.setText("共计知识点：" + realDataList.size());
        }
    }

    @Override
    public void showLoadingProgress() {
        // The bar is added once, 40dp square and centred over the content; later calls only make
        // it visible again.
        if(progressBar == null) {
            progressBar = new ProgressBar(mContext);
            // Tinting the indeterminate drawable needs API 21, so older devices keep the default
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 只有在5.0版本之后才会显示颜色
                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(R.color.mainRed));
                progressBar.setIndeterminateTintList(colorStateList);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtils.dip2px(mContext, 40), ViewUtils.dip2px(mContext, 40));
            params.gravity = Gravity.CENTER;
            addContentView(progressBar, params);
        }else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingProgress() {
        // Relies on showLoadingProgress having run first, because the bar is created there.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 构建学段、学科、年级、出版社选项，并加载默认选项的数据
     */
    private void getCharacterOptionList(List<OptionListBean> list) {
        // A fresh tree is built on each call, and each OptionListBean row is merged into it level
        // by level.
        characterOptionNode = new OptionNode();

        for(OptionListBean optionListBean : list) {
            getPharseNode(characterOptionNode, optionListBean);
        }

        // pharse_id and the defaults below are taken from the first phase node in list order.
        pharse_id = characterOptionNode.getOptionNodeList().get(0).getId();
        // 在第一个学段的学科节点下，找到默认学科
        String str = "" + characterOptionNode.getOptionNodeList().get(0).getName();
        // Counts positions in the first pharse node's subject list, so subject_pos matches the
        // index the popup sees.
        int i = 0;

        for(OptionNode subjectNode : characterOptionNode.getOptionNodeList().get(0).getOptionNodeList()) {
            // Subject id 2 is the fixed default. If the first pharse node has no such subject,
            // subject_id, grade and edition keep their earlier values and the header shows only
            // the pharse name.
            if(subjectNode.getId() == 2) {
                subject_pos = i;
                subject_id = subjectNode.getId();
                str += subjectNode.getName();

                // Takes the first grade and that grade's first edition, each where there is one;
                // without one, its id and name keep their previous values.
                if (subjectNode.getOptionNodeList().size() > 0) {
                    grade_id = subjectNode.getOptionNodeList().get(0).getId();// 默认第一个年级
                    grade_name = subjectNode.getOptionNodeList().get(0).getName();
                    str += "  " + subjectNode.getOptionNodeList().get(0).getName();

                    if (subjectNode.getOptionNodeList().get(0).getOptionNodeList().size() > 0) {
                        edition_id = subjectNode.getOptionNodeList().get(0).getOptionNodeList().get(0).getId();// 默认第一个出版社
                        edition_name = subjectNode.getOptionNodeList().get(0).getOptionNodeList().get(0).getName();
                        str += "  " + subjectNode.getOptionNodeList().get(0).getOptionNodeList().get(0).getName();
                    }
                }
            }
            i++;
        }

        // The header reads pharse name plus subject name, then the grade and the edition, each
        // after two spaces.
        mTvGrade.setText(str);

        // 获取传统章节初始化数据
        showLoadingProgress();

        // The spinner is shown before the request so that hideLoadingProgress in updateList finds
        // the bar.
        mPresenter.getCharacterList(pharse_id, subject_id, grade_id, edition_id);
    }

    /**
     * 添加学段
     */
    private void getPharseNode(OptionNode characterOptionNode, OptionListBean optionListBean) {
        // Adds the row's pharse under the root unless a child already has that id; with duplicate
        // ids the first name is kept. Then the row is passed down to that child.
        if(characterOptionNode == null) {
            return;
        }
        if (characterOptionNode.getOptionNodeList() == null || characterOptionNode.getOptionNodeList().size() == 0) {
            characterOptionNode.setOptionNodeList(new ArrayList<OptionNode>());
            characterOptionNode.getOptionNodeList().add(new OptionNode(optionListBean.getPharseId(), optionListBean.getPharseName()));
        }else{
            boolean isCotain = false;
            for(OptionNode optionNode : characterOptionNode.getOptionNodeList()) {
                if(optionNode.getId() == optionListBean.getPharseId()) {// 学段存在，说明有数据
                    isCotain = true;
                    break;
                }
            }
            if(!isCotain) {// 不存在，新增数据
                characterOptionNode.getOptionNodeList().add(new OptionNode(optionListBean.getPharseId(), optionListBean.getPharseName()));
            }
        }

        // Looks the node up again because it may have just been added or may have existed already.
        for(OptionNode pharseNode : characterOptionNode.getOptionNodeList()) {
            if(pharseNode.getId() == optionListBean.getPharseId()) {// 继续添加子选项
                getSubjectNode(pharseNode, optionListBean);
                break;
            }
        }
    }

    /**
     * 添加学科
     */
    private void getSubjectNode(OptionNode pharseNode, OptionListBean optionListBean) {
        // Same merge one level down, keyed by subject id: a row whose subject already exists under
        // this pharse adds nothing here and only passes down.
        if (pharseNode.getOptionNodeList() == null || pharseNode.getOptionNodeList().size() == 0) {
            pharseNode.setOptionNodeList(new ArrayList<OptionNode>());
            pharseNode.getOptionNodeList().add(new OptionNode(optionListBean.getSubjectId(), optionListBean.getSubjectName()));
        }else{
            boolean isCotain = false;
            for(OptionNode optionNode : pharseNode.getOptionNodeList()) {
                if(optionNode.getId() == optionListBean.getSubjectId()) {// 学科存在，说明有数据
                    isCotain = true;
                    break;
                }
            }
            if(!isCotain) {// 不存在，新增数据
                pharseNode.getOptionNodeList().add(new OptionNode(optionListBean.getSubjectId(), optionListBean.getSubjectName()));
            }
        }

        for(OptionNode subjectNode : pharseNode.getOptionNodeList()) {
            if(subjectNode.getId() == optionListBean.getSubjectId()) {// 继续添加子选项
                getGradeNode(subjectNode, optionListBean);
                break;
            }
        }
    }
    
    /**
     * 添加年级
     */
    private void getGradeNode(OptionNode subjectNode, OptionListBean optionListBean) {
        if (subjectNode.getOptionNodeList() == null || subjectNode.getOptionNodeList().size() == 0) {
            subjectNode.setOptionNodeList(new ArrayList<OptionNode>());
            // A row with a null grade name creates no grade node. Unless a grade with that id
            // already exists, the lookup below then finds nothing and the row adds no editions.
            if(optionListBean.getGradeName() != null) {
                subjectNode.getOptionNodeList().add(new OptionNode(optionListBean.getGradeId(), optionListBean.getGradeName()));
            }
        }else{
            boolean isCotain = false;
            for(OptionNode optionNode : subjectNode.getOptionNodeList()) {
                if(optionNode.getId() == optionListBean.getGradeId()) {// 年级存在，说明有数据
                    isCotain = true;
                    break;
                }
            }
            if(!isCotain) {// 不存在，新增数据
                if(optionListBean.getGradeName() != null) {
                    subjectNode.getOptionNodeList().add(new OptionNode(optionListBean.getGradeId(), optionListBean.getGradeName()));
                }
            }
        }

        for(OptionNode gradeNode : subjectNode.getOptionNodeList()) {
            if(gradeNode.getId() == optionListBean.getGradeId()) {// 继续添加子选项
                getEditionNode(gradeNode, optionListBean);
                break;
            }
        }
    }

    /**
     * 添加出版社
     */
    private void getEditionNode(OptionNode gradeNode, OptionListBean optionListBean) {
        // Ensures a child list exists, so a grade without editions still has an empty list, which
        // the default picking checks by size.
        if (gradeNode.getOptionNodeList() == null || gradeNode.getOptionNodeList().size() == 0) {
            gradeNode.setOptionNodeList(new ArrayList<OptionNode>());
        }

        // Edition ids and names come as parallel comma-separated strings paired by index; for
        // example, "3,5" with "A,B" adds nodes (3, A) and (5, B). An id that is not an integer
        // makes parseInt throw NumberFormatException.
        if(optionListBean != null && optionListBean.getEditionIds() != null && optionListBean.getEditionIds().length() > 0) {
            String[] editionIds = optionListBean.getEditionIds().split(",");
            String[] editionNames = optionListBean.getEditionNames().split(",");

            for (int i = 0; i < editionIds.length; i++) {
                gradeNode.getOptionNodeList().add(new OptionNode(Integer.parseInt(editionIds[i]), editionNames[i]));
            }
        }
    }

    @OnClick({R.id.iv_right, R.id.tv_tab_character, R.id.tv_tab_knowledge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // 选项尚未加载完成时不弹出
                if(characterOptionNode == null || characterOptionNode.getOptionNodeList() == null) return;

                showSelectDialog();
                break;
            case R.id.tv_tab_character:
                // Tapping the tab that is already selected does nothing, so no refill happens.
                if (mTabType == Constants.TYPE_PRACTICE_CHARACTER) return;

                // The chosen tab gets red bold text and its underline; the other tab turns grey
                // with normal weight and loses its underline.
                mTvTabCharacter.setTextColor(getResources().getColor(R.color.c_f26355));
                mTvTabCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mVTabCharacter.setVisibility(View.VISIBLE);
                mTvTabKnowledge.setTextColor(getResources().getColor(R.color.c_666666));
                mTvTabKnowledge.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mVTabKnowledge.setVisibility(View.GONE);
                mTabType = Constants.TYPE_PRACTICE_CHARACTER;

                // Switching tabs only swaps in the cached list and makes no request.
                resetRealDataList(Constants.TYPE_PRACTICE_CHARACTER);
                break;
            case R.id.tv_tab_knowledge:
                if (mTabType == Constants.TYPE_PRACTICE_KNOWLEDGE) return;
                
                mTvTabCharacter.setTextColor(getResources().getColor(R.color.c_666666));
                mTvTabCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mVTabCharacter.setVisibility(View.GONE);
                mTvTabKnowledge.setTextColor(getResources().getColor(R.color.c_f26355));
                mTvTabKnowledge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mVTabKnowledge.setVisibility(View.VISIBLE);
                mTabType = Constants.TYPE_PRACTICE_KNOWLEDGE;

                resetRealDataList(Constants.TYPE_PRACTICE_KNOWLEDGE);
                break;
            default:
                break;
        }
    }

    private void showSelectDialog() {
        // The popup is created once with the tree and subject_pos as they are at that moment;
        // later taps reuse it.
        if (popCharacter == null) {
            popCharacter = new PracticeSelectPopupWindow(mContext, characterOptionNode, subject_pos, new PracticeSelectPopupWindow.OnOkClickListener() {
                @Override
                public void OnClick(OptionResultBean optionResultBean) {
                    // Confirming stores the whole selection, rewrites the header and restarts the
                    // chapter-then-knowledge-point chain with the spinner showing.
                    mTvGrade.setText(optionResultBean.getPharse_name() + optionResultBean.getSubject_name() + "  " + optionResultBean.getGrade_name() +
                            "  " + optionResultBean.getEdition_name());
                    pharse_id = optionResultBean.getPharse_id();
                    subject_id = optionResultBean.getSubject_id();
                    grade_id = optionResultBean.getGrade_id();
                    edition_id = optionResultBean.getEdition_id();
                    grade_name = optionResultBean.getGrade_name();
                    edition_name = optionResultBean.getEdition_name();

                    showLoadingProgress();

                    mPresenter.getCharacterList(pharse_id, subject_id, grade_id, edition_id);
                }
            });
        }
        // The same tap toggles the popup: a showing popup is dismissed, otherwise it drops down
        // below the title bar.
        if (popCharacter.isShowing()) {
            popCharacter.dismiss();
        } else {
            popCharacter.showAsDropDown(textTopBar, 0, 0, Gravity.BOTTOM);
        }
    }

    /**
     * Any PracticeEvent posted on the default bus opens practice with this screen's current
     * selection. It is delivered on the main thread, only between registration in onCreate and
     * unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goPractice(PracticeEvent practiceEvent) {
        if(practiceEvent != null) {
            goPractice(practiceEvent.getBase_id(), practiceEvent.getBase_name());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // 反注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_lesson_practice;
    }
}
