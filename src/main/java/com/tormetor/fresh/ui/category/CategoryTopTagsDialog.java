/*
 * Shows a partial-shadow popup that lists second-level categories as chips, three per row. Tapping
 * one posts a CategoryTagEvent with the chip's name and position on the default EventBus, then
 * closes the popup. The list given to the constructor is handed to the adapter in onCreate.
 */
package com.tormetor.fresh.ui.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.CategoryRightBean;
import com.tormetor.fresh.event.CategoryTagEvent;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryTopTagsDialog extends PartShadowPopupView implements CategoryPopWinAdapter.OnCategoryPopWinItemClickLitsener{

    private CategoryPopWinAdapter mCategoryChildAdapter;
    /**
     * The empty list is replaced by the constructor argument, so it serves only as a default.
     */
    private List<CategoryRightBean.TwoCategoryVosBean> mTypeBeanList = new ArrayList<>();
    private Context mActivity;

    public CategoryTopTagsDialog(Context activity, List<CategoryRightBean.TwoCategoryVosBean> typeBeanList) {
        super(activity);
        mActivity = activity;
        mTypeBeanList = typeBeanList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_category_tag;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rv_category_tag);
        mCategoryChildAdapter = new CategoryPopWinAdapter(mActivity);
        // The dialog is the chips' tap listener, which is why it implements the adapter's
        // interface.
        mCategoryChildAdapter.setOnTopTypeClickLitsener(this);
        // A span count of 3 puts three chips on each grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mCategoryChildAdapter);
        mCategoryChildAdapter.setData(mTypeBeanList);
    }

    /**
     * 标签点击
     */
    @Override
    public void mPopWinItemClick(View view, int position) {
        // The index refers to the adapter's data, which is the list given to this dialog, so
        // subscribers get a position in that list.
        String strTag = mCategoryChildAdapter.getData().get(position).getName();
        EventBus.getDefault().post(new CategoryTagEvent(strTag, position));
        // Dismissed only after posting, so the event goes out before the popup closes.
        dismiss();

    }
}
