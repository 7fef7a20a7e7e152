/*
 * Gson fills these three message lists from a JSON object whose keys are Chinese category labels,
 * not the field names. A list stays null when its key is missing from the response.
 */
package com.example.infoxmed_android.bean.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageData {

    /**
     * Info 团队
     */
    @SerializedName("Info 团队")
    private List<MessageItem> infoTeamItems;

    /**
     * 数据库更新
     */
    @SerializedName("数据库更新")
    private List<MessageItem> dataBenefitItems;

    /**
     * Keys must match the JSON exactly. The first key, for example, includes the space in "Info
     * 团队".
     */
    @SerializedName("活动福利")
    private List<MessageItem> activityBenefitItems;

    public List<MessageItem> getDataBenefitItems() {
        return dataBenefitItems;
    }

    public void setDataBenefitItems(List<MessageItem> dataBenefitItems) {
        this.dataBenefitItems = dataBenefitItems;
    }

    public List<MessageItem> getInfoTeamItems() {
        return infoTeamItems;
    }

    public void setInfoTeamItems(List<MessageItem> infoTeamItems) {
        this.infoTeamItems = infoTeamItems;
    }

    public List<MessageItem> getActivityBenefitItems() {
        return activityBenefitItems;
    }

    public void setActivityBenefitItems(List<MessageItem> activityBenefitItems) {
        this.activityBenefitItems = activityBenefitItems;
    }
}
