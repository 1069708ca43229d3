/*
 * Bottom-sheet address picker that walks the user through three levels, province, then city, then
 * area, from a JSON asset parsed once into ProvinceBean trees. A single adapter and list serve all
 * three levels. mSelectType records which level the list shows, and mProvincePosition and
 * mCityPosition remember earlier picks so later clicks can index back into the tree. Name lists
 * for the city and area levels are built lazily and cached in mCityMap. Choosing an area reports
 * the three beans to the SelectListener, resets to the province level and cancels the dialog.
 */
package com.tormetor.fresh.widget.citydialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetor.fresh.R;
import com.whr.lib.baseui.refresh.BaseRvAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddressSelectorDialog {
    /**
     * Level codes held in mSelectType; the item click handler switches on them.
     */
    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_AREA = 2;
    private Context mContext;
    private Resources mRes;
    private AlertDialog mDialog;
    private List<ProvinceBean> mProvinceList;
    private List<String> mProvinceNames;
    /**
     * Caches name lists keyed by province name and by province name plus city name, both in this
     * single map.
     */
    private Map<String, List<String>> mCityMap;

    /**
     * Reset to the province level on every show(), while the two positions below keep their values
     * between shows.
     */
    private int mSelectType = TYPE_PROVINCE;
    /**
     * Index into mProvinceList of the last picked province; mCityPosition is the index of the last
     * picked city within that province's children.
     */
    private int mProvincePosition = 0;
    private int mCityPosition = 0;
    private SelectListener mListener = null;

    /**
     * Reads and parses the whole asset at construction on the calling thread. Province names are
     * built in the same order as mProvinceList, so a list position is also an index into it.
     */
    public AddressSelectorDialog(Context context) {
        mContext = context;
        // create() builds the dialog without showing it; its content is set up on each show().
        mDialog = new AlertDialog.Builder(context).create();
        mRes = context.getApplicationContext().getResources();
        mProvinceList = new Gson().fromJson(getFromAssets(), new TypeToken<ArrayList<ProvinceBean>>(){}.getType());
        mProvinceNames = new ArrayList<>();
        for (ProvinceBean bean: mProvinceList) {
            mProvinceNames.add(bean.name);
        }
        mCityMap = new HashMap<>();
    }

    public void addSelectListener(SelectListener listener){
        mListener = listener;
    }

    /**
     * Rebuilds the layout, the adapter and every listener on each call, starting again at the
     * province list.
     */
    public final void show() {
        // The window content is replaced only after show(), once the AlertDialog has installed its
        // own layout; setting it earlier would be overwritten.
        mDialog.show();
        mSelectType = TYPE_PROVINCE;
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_address_selector);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_panel_up_from_bottom);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assignment rather than OR leaves FLAG_DIM_BEHIND as the only flag on the window.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置背景变暗的程度 (0.0-1.0)
            params.dimAmount = 0.5f;

            window.setAttributes(params);

            final AppCompatImageView closeIv = window.findViewById(R.id.iv_close);
            final LinearLayoutCompat provinceLl = window.findViewById(R.id.ll_province);
            final AppCompatTextView provinceTv = window.findViewById(R.id.tv_province);
            final AppCompatImageView provinceIv = window.findViewById(R.id.iv_province);
            final LinearLayoutCompat cityLl = window.findViewById(R.id.ll_city);
            final AppCompatTextView cityTv = window.findViewById(R.id.tv_city);
            final AppCompatImageView cityIv = window.findViewById(R.id.iv_city);
            final LinearLayoutCompat areaLl = window.findViewById(R.id.ll_area);
            final AppCompatTextView areaTv = window.findViewById(R.id.tv_area);
            final AppCompatImageView areaIv = window.findViewById(R.id.iv_area);

            RecyclerView addressList = window.findViewById(R.id.rv_address_list);

            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            addressList.setLayoutManager(manager);
            final AddressSelectorAdapter adapter = new AddressSelectorAdapter();
            addressList.setAdapter(adapter);
            adapter.setData(mProvinceNames);

            adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    switch (mSelectType) {
                        case TYPE_PROVINCE: {
                            // Marks the province tab done and opens the city tab with the
                            // placeholder prompt in the active color and its indicator shown. The
                            // area tab stays hidden until a city is chosen.
                            ProvinceBean provinceBean = mProvinceList.get(position);
                            provinceTv.setText(provinceBean.name);
                            provinceTv.setTextColor(getColor(R.color.color_text_32));
                            provinceIv.setVisibility(View.INVISIBLE);
                            cityLl.setVisibility(View.VISIBLE);
                            cityTv.setText("请选择");
                            cityTv.setTextColor(getColor(R.color.color_text_F39));
                            cityIv.setVisibility(View.VISIBLE);
                            areaLl.setVisibility(View.INVISIBLE);

                            // Cached under the bare province name; the city tab's click handler
                            // reads the same key to restore this list.
                            List<String> cities = mCityMap.get(provinceBean.name);
                            if (cities == null) {
                                cities = new ArrayList<>();
                                for (CityBean bean: provinceBean.children) {
                                    cities.add(bean.name);
                                }
                                mCityMap.put(provinceBean.name, cities);
                            }
                            adapter.setData(cities);
                            mSelectType = TYPE_CITY;
                            mProvincePosition = position;
                            break;
                        }
                        case TYPE_CITY: {
                            // Uses the remembered province index, since position only indexes the
                            // city list.
                            CityBean cityBean = mProvinceList.get(mProvincePosition).children.get(position);
                            cityTv.setText(cityBean.name);
                            cityTv.setTextColor(getColor(R.color.color_text_32));
                            cityIv.setVisibility(View.INVISIBLE);
                            areaLl.setVisibility(View.VISIBLE);
                            areaTv.setText("请选择");
                            areaTv.setTextColor(getColor(R.color.color_text_F39));
                            areaIv.setVisibility(View.VISIBLE);

                            // Area lists are keyed by province name, a slash and the city name:
                            // province P and city C give "P/C". Equal city names in different
                            // provinces therefore keep separate entries, and these keys share the
                            // map with the city lists.
                            String areaKey = mProvinceList.get(mProvincePosition).name + "/" + cityBean.name;
                            List<String> areas = mCityMap.get(areaKey);
                            if (areas == null) {
                                areas = new ArrayList<>();
                                for (AreaBean bean: cityBean.children) {
                                    areas.add(bean.name);
                                }
                                mCityMap.put(areaKey, areas);
                            }
                            adapter.setData(areas);
                            mSelectType = TYPE_AREA;
                            mCityPosition = position;
                            break;
                        }
                        case TYPE_AREA: {
                            // Example: province index 2, then city index 0, then area position 3
                            // resolves to mProvinceList[2].children[0].children[3]; the listener
                            // receives that province, its city 0 and this area.
                            AreaBean areaBean = mProvinceList.get(mProvincePosition).children.get(mCityPosition).children.get(position);
                            // Reset before cancelling so the next round starts at the province
                            // level. With no listener set, the dialog still closes.
                            mSelectType = TYPE_PROVINCE;
                            if (mListener != null) {
                                mListener.onSelect(mProvinceList.get(mProvincePosition)
                                , mProvinceList.get(mProvincePosition).children.get(mCityPosition), areaBean);
                            }
                            mDialog.cancel();
                            break;
                        }
                    }
                }
            });

            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                }
            });
            provinceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back to the province level keeps the earlier labels and positions;
                    // picking a province again overwrites them.
                    if (mSelectType != TYPE_PROVINCE) {
                        provinceTv.setTextColor(getColor(R.color.color_text_F39));
                        provinceIv.setVisibility(View.VISIBLE);
                        cityTv.setTextColor(getColor(R.color.color_text_32));
                        cityIv.setVisibility(View.INVISIBLE);
                        areaTv.setTextColor(getColor(R.color.color_text_32));
                        areaIv.setVisibility(View.INVISIBLE);
                        adapter.setData(mProvinceNames);
                        mSelectType = TYPE_PROVINCE;
                    }
                }
            });
            cityLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the cities cached for the remembered province, so this relies on a
                    // province having been picked first so that the map entry exists.
                    if (mSelectType != TYPE_CITY) {
                        provinceTv.setTextColor(getColor(R.color.color_text_32));
                        provinceIv.setVisibility(View.INVISIBLE);
                        cityTv.setTextColor(getColor(R.color.color_text_F39));
                        cityIv.setVisibility(View.VISIBLE);

                        areaTv.setTextColor(getColor(R.color.color_text_32));
                        areaIv.setVisibility(View.INVISIBLE);

                        List<String> cities = mCityMap.get(mProvinceList.get(mProvincePosition).name);
                        adapter.setData(cities);
                        mSelectType = TYPE_CITY;
                    }
                }
            });
        }
    }

    @SuppressWarnings("all")
    private int getColor(@ColorRes int colorsId){
        return mRes.getColor(colorsId);
    }



    /**
     * Reads pca_code.json from assets line by line and joins the lines without separators, which
     * JSON tolerates. On any exception it prints the stack trace and returns an empty string.
     */
    private String getFromAssets() {
        try {
            InputStreamReader inputReader = new InputStreamReader(mRes.getAssets().open("pca_code.json"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
            }
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives the full beans for the chosen province, city and area, so callers get codes as well
     * as names.
     */
    public interface SelectListener {
        void onSelect(ProvinceBean province, CityBean city, AreaBean area);
    }
}
