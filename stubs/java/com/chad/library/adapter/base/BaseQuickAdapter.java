// Stand-in for BaseRecyclerViewAdapterHelper (not served here): written from the app's callers; only the members they use.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout per row, filled by {@link #convert}.
 * <p>
 * Rows: the data rows, then a load-more footer once a load-more listener is set and there is
 * data; when the data is empty and an empty view is set, that view is the only row. Data
 * positions and adapter positions are the same (there are no header rows).
 * <p>
 * The holder class K is read from the subclass's generic superclass and created through its
 * (View) constructor.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_LOAD_MORE = -1000;
    private static final int TYPE_EMPTY = -1001;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;
    private static final int LOAD_MORE_END_GONE = 3;

    protected Context mContext;
    protected int mLayoutResId;

    private List<T> mData;
    private View mEmptyView;
    private Class<?> mHolderClass;

    OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreStatus = LOAD_MORE_IDLE;

    /**
     * Whole-row tap; position is the data index.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Tap on a child view registered with {@link BaseViewHolder#addOnClickListener(int)}.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Asked for the next page when the load-more footer comes into view.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * @param data the list to show, kept as passed; null means a new empty list
     */
    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    /**
     * Fills one data row.
     */
    protected abstract void convert(K helper, T item);

    /**
     * The list the adapter shows; callers may change it and then notify.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Shows this list (the same reference, not a copy) and re-arms load-more.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreListener != null) {
            mLoadMoreStatus = LOAD_MORE_IDLE;
        }
        notifyDataSetChanged();
    }

    /**
     * The view shown as the only row while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * Adds the load-more footer. When it is bound while idle the listener is called once (posted
     * to the RecyclerView, outside layout); it is called again only after {@link #loadMoreComplete()}.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        boolean hadFooter = hasLoadMoreFooter();
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreStatus = LOAD_MORE_IDLE;
        notifyFooterChange(hadFooter);
    }

    /**
     * A page has arrived: the footer may ask for the next one again.
     */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_IDLE);
    }

    /**
     * No more pages: the footer shows a "no more" line.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages: the footer is removed when gone is true, else it shows a "no more" line.
     */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(gone ? LOAD_MORE_END_GONE : LOAD_MORE_END);
    }

    private void setLoadMoreStatus(int status) {
        if (mLoadMoreListener == null) {
            return;
        }
        boolean hadFooter = hasLoadMoreFooter();
        mLoadMoreStatus = status;
        notifyFooterChange(hadFooter);
    }

    private void notifyFooterChange(boolean hadFooter) {
        boolean hasFooter = hasLoadMoreFooter();
        int position = mData.size();
        if (hadFooter && hasFooter) {
            notifyItemChanged(position);
        } else if (hadFooter) {
            notifyItemRemoved(position);
        } else if (hasFooter) {
            notifyItemInserted(position);
        }
    }

    private boolean isEmptyViewShown() {
        return mEmptyView != null && mData.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        return mLoadMoreListener != null && mLoadMoreStatus != LOAD_MORE_END_GONE && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        return mData.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return TYPE_EMPTY;
        }
        if (position >= mData.size()) {
            return TYPE_LOAD_MORE;
        }
        return getDefItemViewType(position);
    }

    /**
     * View type of a data row.
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        K holder;
        if (viewType == TYPE_EMPTY) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder = createBaseViewHolder(box);
        } else if (viewType == TYPE_LOAD_MORE) {
            holder = createBaseViewHolder(createLoadMoreView(parent));
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
            bindItemClick(holder);
        }
        holder.mAdapter = this;
        return holder;
    }

    /**
     * Creates a data-row holder from {@link #mLayoutResId} (read here, so subclasses may set it
     * after the constructor).
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(mLayoutResId, parent));
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * Creates the holder of class K (from the generic superclass) around the view.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = getHolderClass();
        if (holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName()
                    + " through a (View) constructor", e);
        }
    }

    private Class<?> getHolderClass() {
        if (mHolderClass == null) {
            mHolderClass = BaseViewHolder.class;
            Class<?> type = getClass();
            search:
            while (type != null && type != BaseQuickAdapter.class) {
                Type superType = type.getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                        Type raw = argument instanceof ParameterizedType
                                ? ((ParameterizedType) argument).getRawType() : argument;
                        if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                            mHolderClass = (Class<?>) raw;
                            break search;
                        }
                    }
                }
                type = type.getSuperclass();
            }
        }
        return mHolderClass;
    }

    private void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(0xFF999999);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_EMPTY:
                bindEmptyView((FrameLayout) holder.itemView);
                break;
            case TYPE_LOAD_MORE:
                bindLoadMore(holder);
                break;
            default:
                convert(holder, mData.get(position));
                break;
        }
    }

    private void bindEmptyView(FrameLayout box) {
        if (mEmptyView == null || mEmptyView.getParent() == box) {
            return;
        }
        box.removeAllViews();
        if (mEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        box.addView(mEmptyView);
    }

    private void bindLoadMore(K holder) {
        TextView view = (TextView) holder.itemView;
        if (mLoadMoreStatus == LOAD_MORE_END) {
            view.setText("没有更多了");
            return;
        }
        view.setText("正在加载...");
        if (mLoadMoreStatus == LOAD_MORE_IDLE) {
            mLoadMoreStatus = LOAD_MORE_LOADING;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreStatus == LOAD_MORE_LOADING && mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            (mRecyclerView != null ? mRecyclerView : holder.itemView).post(request);
        }
    }
}
