/*
 * String key constants for user attributes and flags, used through the constant rather than the
 * literal. FIRST_OPEN holds the same text, "isFirstUse", as SpTable.ISFIRSTUSE, and several names
 * differ from their values, e.g. PartnerIp_Name is "isPartnerIpName" and departmentid is
 * "departmentId".
 */
package com.example.infoxmed_android.constants;

public interface SpConfig {
    String NAME = "name";
    String HEADER = "header";
    String SEX = "sex";
    String PHONE = "phone";
    String HOSPITAL = "hospital";
    String TITLE = "title";
    String USERID = "userId";
    String BIRTHDAY = "birthday";
    String NICKNAME = "nickName";
    String SKILLED_FIELD = "skilledField";

    //是否为会员
    String IS_HY = "ishy";

    //首次进入页面
    String FIRST_OPEN = "isFirstUse";
    String TASK_SIGN = "task_sign";

    String isPartnerIp = "isPartnerIp";

    //合作单位名称
    String PartnerIp_Name = "isPartnerIpName";

    //是否自定义类目
    String HAS_CUSTOM_CATEGORY = "hasCustomCategory";
    //认证类型
    String CERTIFICATION_TYPE = "certificationType";
    String USER_EXPIRE  ="userExpire";
    String VIPEXPIREDTIME  ="vipExpiredTime";
    //是否是生日
    String IS_BIRTHDAY = "isBirthday";
    //最后阅读
    String READING_SAID ="readingSaid";

    //心情
    String TODAY_MOOD ="todayMood";
    String departmentid ="departmentId";

}
