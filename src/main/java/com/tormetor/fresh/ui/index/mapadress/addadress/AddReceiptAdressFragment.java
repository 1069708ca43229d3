/*
 * Collects a new delivery address from a form and submits it through the presenter. Gender,
 * address tag and default flag live in fields that clicks and the checkbox update. The map
 * location arrives as a SelectMapLocation event after a tap on the address row opens
 * SelectAdressFragment over this one. The save button checks the form in a fixed order, shows the
 * loading indicator and calls the presenter. The presenter answers through
 * requestAddUserAdressSuccess or requestAddUserAdressFailed, and both of them hide the indicator.
 */
package com.tormetor.fresh.ui.index.mapadress.addadress;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.AddAdressSuccess;
import com.tormetor.fresh.event.SelectMapLocation;
import com.tormetor.fresh.ui.index.mapadress.selectadress.SelectAdressFragment;
import com.tormetor.fresh.utils.CodeUtil;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddReceiptAdressFragment extends BaseMvpFragment<AddReceiptAdressPresenter> implements AddReceiptAdressContract.View {
    @BindView(R.id.edt_name)
    ClearableEditText edtName;
    @BindView(R.id.ck_chose_man)
    ImageView ckChoseMan;
    @BindView(R.id.ck_chose_women)
    ImageView ckChoseWomen;
    @BindView(R.id.edt_mobile)
    ClearableEditText edtMobile;
    @BindView(R.id.tv_select_adress)
    TextView tvSelectAdress;
    @BindView(R.id.ll_receipt_adress)
    LinearLayout llReceiptAdress;
    @BindView(R.id.edt_house_number)
    ClearableEditText edtHouseNumber;
    @BindView(R.id.tv_ad_home)
    TextView tvAdHome;
    @BindView(R.id.tv_ad_company)
    TextView tvAdCompany;
    @BindView(R.id.tv_parents_home)
    TextView tvParentsHome;
    @BindView(R.id.tv_set_normal)
    TextView tvSetNormal;
    @BindView(R.id.check_normal_adress)
    CheckBox checkNormalAdress;
    @BindView(R.id.lbtn_save_adress)
    LoadingButton lbtnSaveAdress;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView aviLoadingView;
    Unbinder unbinder;
    /**
     * 333 marks that no gender has been chosen yet. The two gender clicks set 1 or 0, and save
     * refuses while the value is still 333.
     */
    private int isGender = 333;
    /**
     * Address tag sent as the label: 0 means none, and 1 to 3 stand for the home, company and
     * parents' home tag views. Only setTagStatus changes it.
     */
    private int isLabel = 0;
    /**
     * Set to 1 while the default-address checkbox is checked and 0 otherwise, by the listener from
     * setCheckedListener.
     */
    private int isDefault = 0;
    /**
     * The four location values stay empty until a SelectMapLocation event fills them all together.
     * Save checks only mAliasAddress as proof that a location was picked.
     */
    private String mRealAddress = "";
    private String mAliasAddress = "";
    private String mLat = "";
    private String mLon = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_receipt;
    }


    /**
     * Shows the header back icon, sets the screen title and attaches the checkbox listener.
     */
    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("添加地址");
        setCheckedListener();
    }


    /**
     * Binds the annotated view fields to the inflated layout and registers this fragment on
     * EventBus so selected() can receive location events. onDestroyView undoes both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        EventBus.getDefault().register(this);
        return inflate;
    }


    /**
     * Unregisters before unbinding so no event can reach selected() after tvSelectAdress has been
     * cleared. The binding's unbind throws if it runs a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Handles all seven bound clickable views. The soft keyboard is hidden first on every click,
     * whichever view was tapped.
     */
    @OnClick({R.id.ll_receipt_adress, R.id.ck_chose_man, R.id.ck_chose_women, R.id.tv_ad_home, R.id.tv_ad_company, R.id.tv_parents_home, R.id.lbtn_save_adress})
    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(mActivity);
        switch (view.getId()) {
            // The two gender images act as a radio pair: choosing one marks it selected and the
            // other unselected.
            case R.id.ck_chose_man:
                isGender = 1;
                ckChoseMan.setImageResource(R.drawable.ic_shopcar_select);
                ckChoseWomen.setImageResource(R.drawable.ic_shopcar_unselect);
                break;
            case R.id.ck_chose_women:
                isGender = 0;
                ckChoseWomen.setImageResource(R.drawable.ic_shopcar_select);
                ckChoseMan.setImageResource(R.drawable.ic_shopcar_unselect);
                break;
            // Opens the location picker on top of this fragment. The chosen place comes back
            // through selected().
            case R.id.ll_receipt_adress:
                FragmentUtils.addFragment(getFragmentManager(), new SelectAdressFragment(), BaseActivity.FCID);
                break;
//            家
            case R.id.tv_ad_home:
                if (isLabel == 1) {
                    setTagStatus(0);
                } else {
                    setTagStatus(1);
                }
                break;
//            公司
            case R.id.tv_ad_company:
                if (isLabel == 2) {
                    setTagStatus(0);
                } else {
                    setTagStatus(2);
                }
                break;
//            父母家
            case R.id.tv_parents_home:
                if (isLabel == 3) {
                    setTagStatus(0);
                } else {
                    setTagStatus(3);
                }
                break;
            // The checks run in the shown order, and the first failure shows its toast and returns
            // before the loading view appears, so only a fully valid form reaches the presenter.
            // Name, mobile and room number are trimmed, so input made only of spaces counts as
            // empty.
            case R.id.lbtn_save_adress:
                String name = edtName.getText().toString().trim();
                String mobile = edtMobile.getText().toString().trim();
                String rooNumber = edtHouseNumber.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名!");
                    return;
                }
                if (isGender == 333) {
                    showToast("请选择性别!");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号!");
                    return;
                }

                // CodeUtil.isMobileNumber decides which phone formats are accepted.
                if (!CodeUtil.isMobileNumber(mobile)) {
                    showToast("请输入正确的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(mAliasAddress)) {
                    showToast("请选择收货地址!");
                    return;
                }
                if (TextUtils.isEmpty(rooNumber)) {
                    showToast("请输入门牌号!");
                    return;
                }
                // The loading view stays visible until one of the two presenter callbacks hides
                // it.
                showLoadingView();
                mPresenter.requestAddUserAdress("soy.user.add.userAddress", isGender, isLabel, isDefault, mRealAddress, mAliasAddress, mLat, mLon, rooNumber, mobile, name);
                break;
        }
    }

    /**
     * Sets isLabel to tagPosition and restyles all three tag views so that at most the matching
     * one is highlighted. A value of 0 resets all three, and any value outside 0 to 3 changes
     * nothing.
     */
    private void setTagStatus(int tagPosition) {
        if (tagPosition == 0) {
            isLabel = 0;
            tvAdHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvAdCompany.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdCompany.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvParentsHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvParentsHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
        } else if (tagPosition == 1) {
            isLabel = 1;
            tvAdHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_true));
            tvAdHome.setTextColor(getResources().getColor(R.color.text_color_yellow));
            tvAdCompany.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdCompany.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvParentsHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvParentsHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
        } else if (tagPosition == 2) {
            isLabel = 2;
            tvAdHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvAdCompany.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_true));
            tvAdCompany.setTextColor(getResources().getColor(R.color.text_color_yellow));
            tvParentsHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvParentsHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
        } else if (tagPosition == 3) {
            isLabel = 3;
            tvAdHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdHome.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvAdCompany.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_normal));
            tvAdCompany.setTextColor(getResources().getColor(R.color.text_color_nomal));
            tvParentsHome.setBackground(getResources().getDrawable(R.drawable.shape_adress_tag_true));
            tvParentsHome.setTextColor(getResources().getColor(R.color.text_color_yellow));
        }
    }

    /**
     * 显示loading页面
     */
    public void showLoadingView() {
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    /**
     * 隐藏loading页面
     */
    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    /**
     * Runs on the main thread because it writes to tvSelectAdress. It replaces the shown text and
     * all four location fields with the picked place, so a later pick overwrites an earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selected(SelectMapLocation mapAdress) {
        tvSelectAdress.setText(mapAdress.getAliasAddress());
        mAliasAddress = mapAdress.getAliasAddress();
        mRealAddress = mapAdress.getRealAddress();
        mLat = mapAdress.getLat();
        mLon = mapAdress.getLon();
    }


    private void setCheckedListener() {
        checkNormalAdress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
    }

    /**
     * Posts AddAdressSuccess before popping this fragment, so subscribers hear of the new address,
     * and then the screen closes back to the previous one.
     */
    @Override
    public void requestAddUserAdressSuccess(NullData nullData) {
        hideLoadingView();
        showToast("添加成功!");
        EventBus.getDefault().post(new AddAdressSuccess());
        FragmentUtils.popFragment(getFragmentManager());
    }

    /**
     * Leaves every form value in place so the user can correct it and save again. The message is
     * shown exactly as received.
     */
    @Override
    public void requestAddUserAdressFailed(String errMsg) {
        hideLoadingView();
        showToast(errMsg);
    }
}
