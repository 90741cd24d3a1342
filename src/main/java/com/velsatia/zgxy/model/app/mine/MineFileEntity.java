/*
 * Holds a month string and offers a display form that inserts 年 and 月 into a six-character value.
 */
package com.velsatia.zgxy.model.app.mine;

import com.velsatia.zgxy.utils.util.StrUtil;

public class MineFileEntity
{
    private String month;


    public String getMonth() {
        return month;
    }

    /**
     * For example 202403 becomes 2024年03月, since 年 goes after the fourth character and 月 at the
     * end; null, empty or other lengths come back unchanged.
     */
    public String getFormatMonth(){
        if (!StrUtil.isEmpty(month) && month.length() == 6){
            StringBuilder stringBuilder = new StringBuilder(month);
            return stringBuilder.insert(4, "年").append("月").toString();
        }
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
