/*
 * Lets the user edit one saved delivery address. When the view is set up, it asks the presenter
 * for the address whose id came in the arguments. The reply fills the form and the gender, tag,
 * default and location fields. Clicks, the default checkbox listener and SelectMapLocation events
 * received while the view exists keep those fields current. Saving checks the form in a fixed
 * order, shows the loading indicator and sends every field with the stored store id. Success posts
 * UpdateAdressSuccess and pops the fragment; failure only shows the message.
 */
package com.tormetor.fresh.ui.index.mapadress.updateadress;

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

import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.AdressDetailBean;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.event.SelectMapLocation;
import com.tormetor.fresh.event.UpdateAdressSuccess;
import com.tormetor.fresh.ui.index.mapadress.selectadress.SelectAdressFragment;
import com.tormetor.fresh.widget.ClearableEditText;
import com.tormetor.fresh.widget.LoadingButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.FragmentUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateAdressFragment extends BaseMvpFragment<UpdateAdressPresenter> implements UpdateAdressContract.View {

    @BindView(R.id.ck_chose_man)
    ImageView ckChoseMan;
    @BindView(R.id.ck_chose_women)
    ImageView ckChoseWomen;
    @BindView(R.id.edt_name)
    ClearableEditText edtName;
    @BindView(R.id.check_normal_adress)
    CheckBox checkNormalAdress;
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
    @BindView(R.id.lbtn_save_adress)
    LoadingButton lbtnSaveAdress;
    /**
     * Set in onCreateView and released in onDestroyView; the bound views are null outside that
     * span.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_set_normal)
    TextView tvSetNormal;
    @BindView(R.id.edt_mobile)
    ClearableEditText edtMobile;
    @BindView(R.id.avi)
    AVLoadingIndicatorView aviLoadingView;
    @BindView(R.id.tv_parents_home)
    TextView tvParentsHome;
    /**
     * 333 means no gender has been chosen yet, and save stops with a toast while it holds. The two
     * icons set 1 or 0, and the detail reply copies the stored value.
     */
    private int isGender = 333;
    /**
     * 0 means no tag; 1, 2 and 3 match tvAdHome, tvAdCompany and tvParentsHome. setTagStatus keeps
     * this value and the highlighted tag in step.
     */
    private int isLabel = 0;
    /**
     * Holds 1 when the default checkbox is checked and 0 otherwise, kept in step by the listener
     * from setCheckedListener.
     */
    private int isDefault = 0;
    /**
     * These four start empty and are filled together, either from the detail reply or from a
     * SelectMapLocation event. An empty mAliasAddress blocks saving.
     */
    private String mRealAddress = "";
    private String mAliasAddress = "";
    private String mLat = "";
    private String mLon = "";
    /**
     * Read from the arguments and used both to load the address and as the id sent with the
     * update.
     */
    private String mAressId;
    /**
     * Set only by the detail reply and sent back unchanged with the update; it stays null if no
     * reply has arrived.
     */
    private String mStoreId;

    /**
     * The id goes under the key adressId, which handleBundle reads back.
     */
    public static UpdateAdressFragment newInstance(String adressId) {
        UpdateAdressFragment fragment = new UpdateAdressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("adressId", adressId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleBundle(Bundle bundle) {
        super.handleBundle(bundle);
        mAressId = bundle.getString("adressId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update_adress;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("修改地址");
        // Attached before the detail request, so both the reply's setChecked call and later taps
        // reach isDefault.
        setCheckedListener();
        // The reply arrives asynchronously, so until requestAdressDetailSuccess runs the form
        // shows nothing from the stored address.
        mPresenter.requestAdressDetail("soy.user.queryUserAddressById",mAressId);
    }

    @OnClick({R.id.ck_chose_man, R.id.ck_chose_women, R.id.ll_receipt_adress, R.id.tv_ad_home,
            R.id.tv_ad_company, R.id.tv_parents_home, R.id.lbtn_save_adress})
    public void onViewClicked(View view) {
        // Handles the seven views wired in the binding class. The three tag views toggle: with
        // isLabel 2, tapping tv_ad_company calls setTagStatus(0) and clears every tag, while
        // tapping tv_ad_home calls setTagStatus(1) and moves the highlight.
        switch (view.getId()) {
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
            case R.id.ll_receipt_adress:
                // The chosen location comes back as a SelectMapLocation event handled by
                // mapAdress, not as a return value.
                FragmentUtils.addFragment(getFragmentManager(), new SelectAdressFragment(), BaseActivity.FCID);
                break;
            case R.id.tv_ad_home:
                if (isLabel == 1) {
                    setTagStatus(0);
                } else {
                    setTagStatus(1);
                }
                break;
            case R.id.tv_ad_company:
                if (isLabel == 2) {
                    setTagStatus(0);
                } else {
                    setTagStatus(2);
                }
                break;
            case R.id.tv_parents_home:
                if (isLabel == 3) {
                    setTagStatus(0);
                } else {
                    setTagStatus(3);
                }
                break;
            case R.id.lbtn_save_adress:
                // Checks run in the order name, gender, mobile, picked address, house number. The
                // first failure shows its toast and returns before any request is made.
                String name = edtName.getText().toString().trim();
                String mobile = edtMobile.getText().toString().trim();
                String address = edtHouseNumber.getText().toString().trim();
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
                if (TextUtils.isEmpty(mAliasAddress)) {
                    showToast("请选择收货地址!");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入门牌号!");
                    return;
                }
                // Shown before the request; both update callbacks hide it again.
                showLoadingView();
                // isLabel may be 0 here, in which case no tag is sent as label 0.
                mPresenter.requestUpdateAdress("soy.user.update.userAddress",isGender,isLabel,
                        isDefault,mRealAddress,mAliasAddress,mLat,mLon,address,
                        mobile,name,mAressId,mStoreId);

                break;
        }
    }

    @Override
    public void requestAdressDetailSuccess(AdressDetailBean adressDetailBean) {
        // Fields are copied before the widgets are touched, so the stored values are kept even for
        // codes the branches below don't display.
        isGender = adressDetailBean.getGender();
        isLabel = adressDetailBean.getLabel();
        isDefault = adressDetailBean.getIsDefault();
        mRealAddress = adressDetailBean.getRealAddress();
        mAliasAddress = adressDetailBean.getAliasAddress();
        mLat = adressDetailBean.getLat();
        mLon = adressDetailBean.getLon();
        edtName.setText(adressDetailBean.getName());
        edtMobile.setText(adressDetailBean.getMobile());
        edtHouseNumber.setText(adressDetailBean.getAddress());
        tvSelectAdress.setText(adressDetailBean.getAliasAddress());
        // A gender other than 1 or 0 leaves both icons unchanged, while isGender still holds that
        // value.
        if (adressDetailBean.getGender() == 1) {
            ckChoseMan.setImageResource(R.drawable.ic_shopcar_select);
            ckChoseWomen.setImageResource(R.drawable.ic_shopcar_unselect);
        } else if (adressDetailBean.getGender() == 0) {
            ckChoseWomen.setImageResource(R.drawable.ic_shopcar_select);
            ckChoseMan.setImageResource(R.drawable.ic_shopcar_unselect);
        }
        // A label outside 0 to 3 changes no tag styling, while isLabel keeps the raw value.
        if (adressDetailBean.getLabel() == 0) {
            setTagStatus(0);
        } else if (adressDetailBean.getLabel() == 1) {
            setTagStatus(1);
        } else if (adressDetailBean.getLabel() == 2) {
            setTagStatus(2);
        } else if (adressDetailBean.getLabel() == 3) {
            setTagStatus(3);
        }
        // setChecked runs the checkbox listener only if the checked state changes. When it does,
        // isDefault is rewritten as 1 or 0 whatever number was stored.
        if (adressDetailBean.getIsDefault() == 0){
            checkNormalAdress.setChecked(false);
        }else {
            checkNormalAdress.setChecked(true);
        }
        mStoreId = adressDetailBean.getStoreId();
    }

    @Override
    public void requestAdressDetailFailed(String errmsg) {
        showToast(errmsg);
    }

    @Override
    public void requestUpdateAdressSuccess(NullData nullData) {
        hideLoadingView();
        EventBus.getDefault().post(new UpdateAdressSuccess());
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestUpdateAdressFailed(String errmsg) {
        hideLoadingView();
        // The form stays filled, so the user can retry.
        showToast(errmsg);
    }


    /**
     * Sets isLabel to tagPosition and styles the chosen tag with shape_adress_tag_true and yellow
     * text, and the other two with the normal shape and colour. 0 resets all three, and any value
     * outside 0 to 3 changes nothing.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after the base class inflates the layout, since ButterKnife looks the
        // views up in rootView.
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so mapAdress only runs while the
        // bound views exist. EventBus throws if the same subscriber registers twice without
        // unregistering.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding keeps a late SelectMapLocation event from reaching
        // tvSelectAdress after it has been set to null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Runs on the main thread because it writes to tvSelectAdress. All four location values are
     * replaced together, so the submitted coordinates match the alias shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mapAdress(SelectMapLocation selectMapLocation) {
        tvSelectAdress.setText(selectMapLocation.getAliasAddress());
        mAliasAddress = selectMapLocation.getAliasAddress();
        mRealAddress = selectMapLocation.getRealAddress();
        mLat = selectMapLocation.getLat();
        mLon = selectMapLocation.getLon();
    }

    public void showLoadingView() {
        // Visibility and the animation are switched together; hideLoadingView undoes both.
        aviLoadingView.setVisibility(View.VISIBLE);
        aviLoadingView.show();
    }

    public void hideLoadingView() {
        aviLoadingView.setVisibility(View.GONE);
        aviLoadingView.hide();
    }

    private void setCheckedListener() {
        // Replaces any earlier change listener on the checkbox; checked maps to 1 and unchecked to
        // 0.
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

}
