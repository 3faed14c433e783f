/*
 * Supplies the lists shown on the city picker: an empty one before the server answers, and a copy
 * of the business areas once it does.
 */
package com.ixsator.hgkandroid.util;

import com.ixsator.hgkandroid.model.BusinessAreaBean;
import com.ixsator.hgkandroid.widget.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的数据
 */
public class CityData {

    /**
     * 接口返回前列表为空
     */
    public static List<ContactItemInterface> getSampleContactList() {
        return new ArrayList<ContactItemInterface>();
    }

    public static List<ContactItemInterface> getBusinessAreaList(List<BusinessAreaBean> list) {
        return new ArrayList<ContactItemInterface>(list);
    }
}
