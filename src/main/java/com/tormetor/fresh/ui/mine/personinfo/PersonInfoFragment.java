/*
 * Shows and edits the user's profile. initView wires the rows and the header, then asks for the
 * user info. Its reply fills the fields mIcon, mGender and mBirthday and the views. The gender and
 * birthday dialogs and the avatar upload change those fields, and "保存" sends them with the nick
 * text. An avatar change runs in order: storage permission, then upload info, then the picker,
 * then the upload, whose url becomes mIcon. While its view exists the screen listens on EventBus
 * for the new mobile number from the code screen.
 */
package com.tormetor.fresh.ui.mine.personinfo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.load.Transformation;
import com.tormetor.fresh.R;
import com.tormetor.fresh.bean.NullData;
import com.tormetor.fresh.bean.OssAliBean;
import com.tormetor.fresh.bean.PersenInfoBean;
import com.tormetor.fresh.event.ChageMobileEvent;
import com.tormetor.fresh.event.UpdateUserInfo;
import com.tormetor.fresh.ui.mine.personinfo.modifymobile.ModifyMobileFragment;
import com.tormetor.fresh.utils.PictureUtils;
import com.whr.lib.baseui.activity.BaseActivity;
import com.whr.lib.baseui.fragment.BaseMvpFragment;
import com.whr.lib.baseui.utils.EmptyUtils;
import com.whr.lib.baseui.utils.FragmentUtils;
import com.whr.lib.baseui.utils.GlideUtils;
import com.whr.lib.baseui.utils.LogUtils;
import com.whr.lib.baseui.widget.CropCircleTransformation;

import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息: avatar, nick, gender, birthday and mobile. Nick, gender and birthday are saved
 * together from the header's "保存"; the mobile is changed through ModifyMobileFragment.
 */
public class PersonInfoFragment extends BaseMvpFragment<PersonInfoPresenter> implements PersonInfoContract.View, View.OnClickListener {

    /**
     * Used both for the storage permission request and for the picker result.
     */
    private static final int REQUEST_AVATAR = 100;
    /**
     * The "type" of the OSS upload info asked for an avatar.
     */
    private static final int OSS_TYPE_AVATAR = 1;

    private ImageView ivAvatar;
    private EditText edtNick;
    private TextView tvGender;
    private TextView tvBirthday;
    private TextView tvMobile;

    /**
     * Avatar url. It comes from the user info, is replaced by an upload, and is sent as is on
     * save.
     */
    private String mIcon;
    /**
     * "1" man, "0" woman, as in the addresses.
     */
    private String mGender;
    /**
     * Written as yyyy-MM-dd by the date dialog; a value from the server is kept as given.
     */
    private String mBirthday;
    /**
     * Set just before the picker opens, so the upload after picking has it.
     */
    private OssAliBean mOssAliBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_person_info;
    }

    @Override
    public void initView(View view) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("个人信息");
        mTvHeaderRight.setVisibility(View.VISIBLE);
        mTvHeaderRight.setText("保存");
        // The header's right text acts as the save button; onClick tells it apart by reference.
        mTvHeaderRight.setOnClickListener(this);

        ivAvatar = findView(R.id.iv_avatar);
        edtNick = findView(R.id.edt_nick);
        tvGender = findView(R.id.tv_gender);
        tvBirthday = findView(R.id.tv_birthday);
        tvMobile = findView(R.id.tv_mobile);
        findView(R.id.ll_avatar).setOnClickListener(this);
        findView(R.id.ll_gender).setOnClickListener(this);
        findView(R.id.ll_birthday).setOnClickListener(this);
        findView(R.id.ll_mobile).setOnClickListener(this);

        // The reply fills the fields and views in requestUserInfoSuccess.
        mPresenter.requestUserInfo("soy.user.queryUserInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered with the view and unregistered after it is destroyed, so an event posted
        // while the view is gone is not received.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for any click, including the save.
        KeyboardUtils.hideSoftInput(mActivity);
        if (v == mTvHeaderRight) {
            String nick = edtNick.getText().toString().trim();
            // Only the nick is required. Gender and birthday are sent as they stand, which may be
            // null if the server gave none and none was chosen.
            if (TextUtils.isEmpty(nick)) {
                showToast("请输入昵称!");
                return;
            }
            // The mobile and code are left out (null): the mobile changes only through the code
            // screen.
            mPresenter.requestSaveUserInfo("soy.user.updateUserInfo", mIcon, nick, mGender, mBirthday, null, null);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_avatar:
                // The answer comes back in requestReadSDCardSuccess or requestReadSDCardError with
                // this same code.
                mPresenter.requestReadSDCard(mActivity, REQUEST_AVATAR);
                break;
            case R.id.ll_gender:
                showGenderDialog();
                break;
            case R.id.ll_birthday:
                showBirthdayDialog();
                break;
            case R.id.ll_mobile:
                FragmentUtils.addFragment(getFragmentManager(), new ModifyMobileFragment(), BaseActivity.FCID);
                break;
        }
    }

    private void showGenderDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("选择性别")
                .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item, so item 0 stores "1" and item 1
                        // stores "0".
                        mGender = which == 0 ? "1" : "0";
                        tvGender.setText(getGenderText(mGender));
                    }
                })
                .show();
    }

    /**
     * Opens on the saved birthday (yyyy-MM-dd), or on today when there is none.
     */
    private void showBirthdayDialog() {
        Calendar calendar = Calendar.getInstance();
        // A value such as "1990-3-7" matches and sets the calendar to 7 March 1990 (month 3 minus
        // one, since Calendar months start at 0). Null, empty or any other form leaves today's
        // date.
        if (EmptyUtils.isNotEmpty(mBirthday) && mBirthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] date = mBirthday.split("-");
            calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so 7 March 1990 arrives as month 2 and is written
                // "1990-03-07".
                mBirthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                tvBirthday.setText(mBirthday);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after now can't be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Any value other than "1" or "0", null included, shows as empty.
     */
    private String getGenderText(String gender) {
        if ("1".equals(gender)) {
            return "男";
        } else if ("0".equals(gender)) {
            return "女";
        }
        return "";
    }

    /**
     * Shows an 11-digit number as 138****5678.
     */
    private void showMobile(String mobile) {
        // Keeps the first three and the last four of the first eleven characters. Shorter or empty
        // numbers are shown unmasked; anything after the eleventh character is dropped.
        if (EmptyUtils.isNotEmpty(mobile) && mobile.length() >= 11) {
            tvMobile.setText(mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        } else {
            tvMobile.setText(mobile);
        }
    }

    @Override
    public void requestUserInfoSuccess(PersenInfoBean persenInfoBean) {
        // Kept in fields, so a save that touches neither gender nor birthday sends the server's
        // values back.
        mIcon = persenInfoBean.getIcon();
        mGender = persenInfoBean.getGender();
        mBirthday = persenInfoBean.getBirthday();
        if (EmptyUtils.isNotEmpty(mIcon)) {
            GlideUtils.load(mActivity, ivAvatar, mIcon, new Transformation[]{new CropCircleTransformation(mActivity)});
        }
        edtNick.setText(persenInfoBean.getNick());
        if (EmptyUtils.isNotEmpty(persenInfoBean.getNick())) {
            // Puts the cursor at the end of the loaded nick.
            edtNick.setSelection(persenInfoBean.getNick().length());
        }
        tvGender.setText(getGenderText(mGender));
        tvBirthday.setText(mBirthday);
        showMobile(persenInfoBean.getMobile());
    }

    @Override
    public void requestUserInfoFailed(String errmsg) {
        showToast(errmsg);
    }

    /**
     * Storage may be read, so the upload info for the avatar is asked for; the picker opens once
     * it is there.
     */
    @Override
    public void requestReadSDCardSuccess(int requestCode) {
        // Other request codes are ignored.
        if (requestCode == REQUEST_AVATAR) {
            mPresenter.requestOssAli("soy.oss.uploadInfo", OSS_TYPE_AVATAR);
        }
    }

    @Override
    public void requestReadSDCardError(String permission, int requestCode) {
        showToast("请开启存储权限!");
    }

    @Override
    public void requestSaveUserInfoSuccess(NullData data) {
        showToast("保存成功!");
        // Posted before the screen closes, so listeners can reload the profile.
        EventBus.getDefault().post(new UpdateUserInfo());
        FragmentUtils.popFragment(getFragmentManager());
    }

    @Override
    public void requestSaveUserInfoFailed(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void requestOssAliSuccess(OssAliBean data) {
        mOssAliBean = data;
        // The picker opens only now that mOssAliBean is set.
        PictureUtils.pick(this, REQUEST_AVATAR);
    }

    /**
     * The chosen picture is uploaded; its url is the avatar that "保存" sends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only mIcon and the shown avatar change here; the server gets the new url only when "保存"
        // is tapped.
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.upload(this, mOssAliBean, data.getData(), new PictureUtils.OnUploadedListener() {
                @Override
                public void onUploaded(String url) {
                    mIcon = url;
                    GlideUtils.load(mActivity, ivAvatar, mIcon, new Transformation[]{new CropCircleTransformation(mActivity)});
                }
            });
        }
    }

    @Override
    public void requestOssAliFailed(String errMsg) {
        LogUtils.e(errMsg);
    }

    /**
     * The code screen saved a new number: it is shown here and the profile tab reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chageMobile(ChageMobileEvent chageMobileEvent) {
        showMobile(chageMobileEvent.getMobile());
        // Only the shown number is updated here; the nick, gender and birthday fields are left as
        // they are.
        EventBus.getDefault().post(new UpdateUserInfo());
    }
}
