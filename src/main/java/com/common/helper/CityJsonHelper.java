/*
 * Loads the province, city and area JSON from the assets file city.json and parses it with Gson
 * into a ProCityAreaBean. It then flattens that bean into three nested name lists whose indexes
 * line up. initJsonHelper or getCityJson must run before the getters return data; until then they
 * return empty lists and a null bean. The single shared instance holds the results for all
 * callers.
 */
package com.common.helper;

import android.content.Context;

import com.common.bean.ProCityAreaBean;
import com.common.util.LogUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取并解析assets中的省市区json
 */
public class CityJsonHelper {

    private static volatile CityJsonHelper instance = null;
    /**
     * Aligned by index: provinceItems2.get(i) holds the city names of province i, and
     * provinceItems3.get(i).get(j) holds the area names of city j in that province. For example:
     * [P], then [[C1, C2]], then [[[A], [B, D]]].
     */
    private ArrayList<String> provinceItems1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> provinceItems2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> provinceItems3 = new ArrayList<>();
    private ArrayList<String> cityList, area;
    private ArrayList<ArrayList<String>> areaList;
    private ProCityAreaBean proCityAreaBean;


    public static CityJsonHelper getInstance() {
        if (instance == null) {
            synchronized (CityJsonHelper.class) {
                if (instance == null) {
                    instance = new CityJsonHelper();
                }
            }
        }
        return instance;
    }

    public void initJsonHelper(Context context) {
        getCityJson(context);
    }

    public void getCityJson(Context context) {
        try {
            InputStream inputstream = context.getResources().getAssets().open("city.json");
            StringBuilder data = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
            String line;
            // Lines are joined without separators, which JSON tolerates. On an IOException the
            // stack trace is printed and nothing is parsed, so the lists stay as they were.
            while ((line = reader.readLine()) != null)
                data.append(line);
            String reponData = data.toString();

            parseCityJsonToGson(reponData);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 解析城市json为实体类
     * @Param: jsonData
     */
    public void parseCityJsonToGson(String jsonData) {
        LogUtil.i(jsonData);
        Gson gson = new Gson();
        proCityAreaBean = gson.fromJson(jsonData, ProCityAreaBean.class);
        // Results are appended to the existing lists, which are not cleared here.
        List<ProCityAreaBean.ProvincesBean> provinces = proCityAreaBean.getProvinces();
        for (int i = 0; i < provinces.size(); i++) {
            provinceItems1.add(proCityAreaBean.getProvinces().get(i).getName());
            // Fresh lists are created for each province and each city because every list is added
            // to its outer list by reference; reusing one object would make all entries share the
            // last contents.
            cityList = new ArrayList<>();
            areaList = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                area = new ArrayList<>();
                String cityName = proCityAreaBean.getProvinces().get(i).getCities().get(j).getName();
                cityList.add(cityName);
                for (int k = 0; k < provinces.get(i).getCities().get(j).getAreas().size(); k++) {
                    area.add(proCityAreaBean.getProvinces().get(i).getCities().get(j).getAreas().get(k).getName());
                }
                areaList.add(area);
            }
            provinceItems2.add(cityList);
            provinceItems3.add(areaList);
        }

        LogUtil.i("provinceItems1.size()---" + provinceItems1.size());
        LogUtil.i("getProvinceItems1().size()---" + getProvinceItems1().size());
    }

    public ArrayList<String> getProvinceItems1() {
        return provinceItems1;
    }

    public ArrayList<ArrayList<String>> getProvinceItems2() {
        return provinceItems2;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getProvinceItems3() {
        return provinceItems3;
    }

    public ProCityAreaBean getProCityAreaBean() {
        return proCityAreaBean;
    }
}
