package com.zalsator.fdb.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsator.fdb.R;
import com.zalsator.fdb.adapter.practice.PracticeSelectAdapter;
import com.zalsator.fdb.model.bean.practice.OptionNode;
import com.zalsator.fdb.model.bean.practice.OptionResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the question bank's phase, subject, grade and edition, shown under the title of
 * LessonPracticeActivity. It works on the option tree root → phase → subject → grade → edition:
 * each level is a grid of chips (PracticeSelectAdapter) listing the children of the choice made
 * one level up. Picking a chip moves the highlight there (payloads "unselect"/"select") and resets
 * the levels below to their first entry. "确定" hands the four ids and names to the listener and
 * closes the popup; it is disabled while a level has nothing to pick.
 */
public class PracticeSelectPopupWindow extends PopupWindow {

    private static final int SPAN_COUNT = 4;

    private static final int LEVEL_PHARSE = 0;
    private static final int LEVEL_SUBJECT = 1;
    private static final int LEVEL_GRADE = 2;
    private static final int LEVEL_EDITION = 3;

    private final Context mContext;
    private final OnOkClickListener mListener;

    private final RecyclerView[] mLevelViews = new RecyclerView[4];
    private final PracticeSelectAdapter[] mLevelAdapters = new PracticeSelectAdapter[4];
    /**
     * Options shown at each level; an empty list when the level above has no choice.
     */
    private final List<List<OptionNode>> mLevelData = new ArrayList<>();
    /**
     * Picked position at each level, -1 when the level is empty.
     */
    private final int[] mSelectPos = {-1, -1, -1, -1};

    private final TextView mTvOk;

    /**
     * @param root       tree root, whose children are the phases
     * @param subjectPos subject picked at first, as an index into the first phase's subjects (the
     *                   first subject when out of range)
     */
    public PracticeSelectPopupWindow(Context context, OptionNode root, int subjectPos, OnOkClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_practice_select, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        mListener = listener;

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        View content = getContentView();
        mLevelViews[LEVEL_PHARSE] = content.findViewById(R.id.rv_practice_pharse);
        mLevelViews[LEVEL_SUBJECT] = content.findViewById(R.id.rv_practice_subject);
        mLevelViews[LEVEL_GRADE] = content.findViewById(R.id.rv_practice_grade);
        mLevelViews[LEVEL_EDITION] = content.findViewById(R.id.rv_practice_edition);
        for (int level = LEVEL_PHARSE; level <= LEVEL_EDITION; level++) {
            mLevelViews[level].setLayoutManager(new GridLayoutManager(context, SPAN_COUNT) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mLevelData.add(new ArrayList<OptionNode>());
        }
        mTvOk = content.findViewById(R.id.tv_practice_ok);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        List<OptionNode> pharses = root == null ? null : root.getOptionNodeList();
        showLevel(LEVEL_PHARSE, pharses, 0);
        // The initial subject is subjectPos within the first phase; the levels below start at
        // their first entry.
        List<OptionNode> subjects = childrenOf(LEVEL_PHARSE);
        showLevel(LEVEL_SUBJECT, subjects, subjects != null && subjectPos >= 0 && subjectPos < subjects.size() ? subjectPos : 0);
        showLevel(LEVEL_GRADE, childrenOf(LEVEL_SUBJECT), 0);
        showLevel(LEVEL_EDITION, childrenOf(LEVEL_GRADE), 0);
        updateOkState();
    }

    /**
     * Fills one level with the given options and picks position {@code selectPos} (none when the
     * list is empty). A new adapter is made so its highlight starts from the picked id.
     */
    private void showLevel(final int level, List<OptionNode> options, int selectPos) {
        List<OptionNode> data = mLevelData.get(level);
        data.clear();
        if (options != null) {
            data.addAll(options);
        }
        mSelectPos[level] = data.isEmpty() ? -1 : selectPos;

        PracticeSelectAdapter adapter = mSelectPos[level] < 0 ? new PracticeSelectAdapter(mContext)
                : new PracticeSelectAdapter(mContext, data.get(mSelectPos[level]).getId());
        adapter.update(new ArrayList<>(data));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onPick(level, position);
            }
        });
        mLevelAdapters[level] = adapter;
        mLevelViews[level].setAdapter(adapter);
    }

    /**
     * A chip was tapped: the highlight moves to it and every level below is refilled.
     */
    private void onPick(int level, int position) {
        int old = mSelectPos[level];
        if (old == position) {
            return;
        }
        mSelectPos[level] = position;
        if (old >= 0) {
            mLevelAdapters[level].notifyItemChanged(old, "unselect");
        }
        mLevelAdapters[level].notifyItemChanged(position, "select");

        for (int below = level + 1; below <= LEVEL_EDITION; below++) {
            showLevel(below, childrenOf(below - 1), 0);
        }
        updateOkState();
    }

    /**
     * Children of the option picked at {@code level}, or null when nothing is picked there.
     */
    private List<OptionNode> childrenOf(int level) {
        OptionNode picked = picked(level);
        return picked == null ? null : picked.getOptionNodeList();
    }

    private OptionNode picked(int level) {
        int pos = mSelectPos[level];
        return pos < 0 ? null : mLevelData.get(level).get(pos);
    }

    private void updateOkState() {
        boolean complete = true;
        for (int pos : mSelectPos) {
            if (pos < 0) {
                complete = false;
                break;
            }
        }
        mTvOk.setEnabled(complete);
        mTvOk.setAlpha(complete ? 1f : 0.4f);
    }

    private void confirm() {
        OptionNode pharse = picked(LEVEL_PHARSE);
        OptionNode subject = picked(LEVEL_SUBJECT);
        OptionNode grade = picked(LEVEL_GRADE);
        OptionNode edition = picked(LEVEL_EDITION);
        if (pharse == null || subject == null || grade == null || edition == null) {
            return;
        }
        dismiss();
        if (mListener != null) {
            mListener.OnClick(new OptionResultBean(pharse.getId(), subject.getId(), grade.getId(), edition.getId(),
                    pharse.getName(), subject.getName(), grade.getName(), edition.getName()));
        }
    }

    /**
     * Receives the confirmed choice.
     */
    public interface OnOkClickListener {
        void OnClick(OptionResultBean optionResultBean);
    }
}
