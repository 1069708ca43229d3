/*
 * Shows the product checklist of an order being filled. newInstance stores the order bean in the
 * fragment arguments, and handleBundle reads it back. initView then fills the list adapter and the
 * item count from that bean. ButterKnife binds the two annotated views in onCreateView, on the
 * view the base class returns, and onDestroyView releases those bindings.
 */
package com.tormetor.fresh.ui.shopcar.fillorder.commoditychecklist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.FillOrderInfoBean;
import com.whr.lib.baseui.fragment.BaseMvpFragment;

public class CommodityCheckListFragment extends BaseMvpFragment<CommodityCheckListPresenter> implements CommodityCheckListContract.View {

    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.rv_checklist)
    RecyclerView rvChecklist;
    /**
     * Holds the binding created in onCreateView, so that onDestroyView can clear the view
     * references it set.
     */
    Unbinder unbinder;
    private FillOrderInfoBean mFillOrderInfoBean;
    private CheckListAdapter mCheckListAdapter;

    public CommodityCheckListFragment() {
        // Required empty public constructor
    }

    public static CommodityCheckListFragment newInstance( FillOrderInfoBean fillOrderInfoBean) {
        CommodityCheckListFragment fragment = new CommodityCheckListFragment();

        Bundle bundle = new Bundle();
        // The key must match the one read in handleBundle, or the bean comes back null.
        bundle.putParcelable("fillOrderInfoBean", fillOrderInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        // initView dereferences this bean without a null check, so it must be set here before
        // initView runs, or initView throws a NullPointerException.
        mFillOrderInfoBean = bundle.getParcelable("fillOrderInfoBean");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commodity_checklist;
    }

    @Override
    public void initView(android.view.View view) {
        mIvHeaderBack.setVisibility(android.view.View.VISIBLE);
        mTvHeaderTitle.setText("商品清单");
        mCheckListAdapter = new CheckListAdapter(mActivity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvChecklist.setLayoutManager(layoutManager);
        rvChecklist.setAdapter(mCheckListAdapter);
        // The RecyclerView does not dispatch nested scroll events, so it leaves scrolling to any
        // scrolling parent.
        rvChecklist.setNestedScrollingEnabled(false);
        mCheckListAdapter.setData(mFillOrderInfoBean.getProdVoList());
        // The order's total product quantity appears as, for example, "共3件" for a quantity of 3.
        tvTotalNum.setText("共" + mFillOrderInfoBean.getProdQuantity() + "件");
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown sets tvTotalNum and rvChecklist back to null. A second
        // unbind on the same binding throws.
        unbinder.unbind();
    }
}
