/*
 * Static binders that fill each section row of the profile screen from one shared MyFragmentBean:
 * the head card, the banner strip, the common-functions grid, the activity area and the entry
 * list. Each bindTypeNData method takes the Context, its own view holder and the bean. It sets
 * text, images, colors and visibility from the bean's login, VIP and certification flags, plus
 * values stored through SharedPreferencesUtil and SpzUtils. It then attaches click listeners that
 * open activities through IntentUtils or record a UA event through DotUtile first. The methods
 * share no state beyond COLOR_VIP and those stored values, so their call order does not matter.
 * Holders may be recycled, so a branch that shows or tints a view is paired with a branch that
 * resets it.
 */
package com.example.infoxmed_android.adapter.my.viewbind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.activity.home.SelectionTodayActivity;
import com.example.infoxmed_android.activity.my.LaborRegistrationActivity;
import com.example.infoxmed_android.activity.my.MemberServiceAgreementActivity;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.MovablePosterActivity;
import com.example.infoxmed_android.activity.my.PersonalSettingsActivity;
import com.example.infoxmed_android.activity.my.SetUpActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.CommonFunctionsAdapter;
import com.example.infoxmed_android.adapter.my.viewholder.AreaViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.BannerViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.CommonViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.EntryViewHolder;
import com.example.infoxmed_android.adapter.my.viewholder.HeadViewHolder;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.my.MyFragmentBean;
import com.example.infoxmed_android.enums.CertificationType;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.weight.dialog.TaskManagementDialog;

/**
 * Has no instance state. Every method is static and changes only the holder it is given, so one
 * call can bind any holder of the matching type.
 */
public class ViewHolderBinder {
    /**
     * ARGB color int passed directly to setTextColor and setColorFilter for non-student VIP
     * styling, in place of a color resource looked up through ContextCompat.
     */
    static final int COLOR_VIP = 0xFFFCD7A1;
    /**
     * Binds the head card. The first element of the bean's content data must be a HeadData, or the
     * cast throws ClassCastException. Styling depends on three inputs: login state, VIP state and
     * certification type. The partner-IP flag in the "vipIp" preferences changes only the expiry
     * line and the badge text.
     */
    public static void bindType1Data(Context context, HeadViewHolder holder,
                                     MyFragmentBean data) {
        // Index 0 of the content list is read as the head section, while bindType3Data reads index
        // 2, so the list order is part of the contract with whoever builds the bean.
        MyFragmentBean.HeadData headData = (MyFragmentBean.HeadData) data.getContentData().get(0);
        // A logged-out user sees the login prompt string where the name would be. The name click
        // listener below then routes that tap to LoginActivity.
        holder.name.setText(data.isLogin() ? headData.getName() : context.getString(R.string.my_login));
        // Defaults to false when the flag was never written, so only a stored true switches the
        // expiry line to the partner-IP expiry value.
        boolean isShow = SharedPreferencesUtil.getBoolean(context, "vipIp", "isPartnerIp", false);
        String emptyText = "";
        if (isShow){
            // Text is filled only for a logged-in VIP. In every other case it is set to the empty
            // string, so a recycled holder does not keep the previous user's date. Example: with
            // the partner flag set and a stored expiry value X, the line shows the fixed prefix
            // followed by X.
            holder.mTime.setText(data.isLogin() && data.isVip() ? "IP有效期至: "+SharedPreferencesUtil.getString(context, "vipIp", "vipExpiredTime","") : emptyText);
        }else {
            holder.mTime.setText(data.isLogin() && data.isVip() ? headData.getUserExpire() : emptyText);
        }
        // Uses the same login-and-VIP test as the text above, so the line never takes up space
        // while it is empty.
        holder.mTime.setVisibility(data.isLogin() && data.isVip() ? View.VISIBLE : View.GONE);
        //        加载圆形头像
        GlideUtils.loadHeadImage(context, headData.getHeadUrl(), holder.mHead);
        // Unlike the expiry line and renew button, the VIP badge follows isVip alone and does not
        // check login.
        holder.mLinVip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        // White scan and settings icons go with the VIP header images. The plain icons go with the
        // white header used for everyone else.
        if (data.isLogin() && data.isVip()) {
            holder.mScan.setImageResource(R.mipmap.icon_white_scan);
            holder.mSetUp.setImageResource(R.mipmap.icon_white_sup);
        } else {
            holder.mScan.setImageResource(R.mipmap.icon_scan);
            holder.mSetUp.setImageResource(R.mipmap.icon_setting);
        }
        holder.mAlreadyRenew.setVisibility(data.isLogin() && data.isVip() ? View.VISIBLE : View.GONE);
        // The logged-in branch chooses the header background, the badge and the two certification
        // rows. The logged-out branch near the end resets all of these.
        if (data.isLogin()) {
            if (data.getCertificationType() == CertificationType.STUDENT) {
                // The login test inside is always true at this point, so VIP state alone decides
                // between the student or general VIP image and plain white.
                holder.mHeadBg.setBackgroundResource(data.isLogin() && data.isVip() ? R.mipmap.icon_student_vip_bg : R.color.color_FFFFFF);
            } else {
                holder.mHeadBg.setBackgroundResource(data.isLogin() && data.isVip() ? R.mipmap.icon_vip_bg : R.color.color_FFFFFF);
            }
            if (data.isVip()) {
                // Reads the same preference as isShow above. A partner-IP VIP gets the fixed
                // certified-IP badge text in COLOR_VIP, whatever the certification type.
                if (SharedPreferencesUtil.getBoolean(context, "vipIp","isPartnerIp", false)){
                    holder.mTvVip.setText("认证IP");
                    holder.mTvVip.setTextColor(COLOR_VIP);
                }else {
                    // Students get the student-VIP label in white. Every other certification type
                    // gets the premium label in COLOR_VIP.
                    holder.mTvVip.setText(data.getCertificationType() == CertificationType.STUDENT ? "医学生VIP" : "尊享VIP");
                    holder.mTvVip.setTextColor(data.getCertificationType() == CertificationType.STUDENT ? ContextCompat.getColor(context, R.color.ffffff) : COLOR_VIP);
                }
                holder.mIvVip.setImageResource(R.mipmap.icon_vip);
                // Icon tint, badge shape, name color and expiry color all follow one rule: white
                // for students, COLOR_VIP for everyone else.
                holder.mIvVip.setColorFilter(data.getCertificationType() == CertificationType.STUDENT ? ContextCompat.getColor(context, R.color.ffffff) : COLOR_VIP);
                holder.mLinVip.setBackgroundResource(data.getCertificationType() == CertificationType.STUDENT ? R.drawable.my_lin_student_vip_shape : R.drawable.my_lin_vip_shape);
                holder.name.setTextColor(data.getCertificationType() == CertificationType.STUDENT ? ContextCompat.getColor(context, R.color.ffffff) : COLOR_VIP);
                holder.mTime.setTextColor(data.getCertificationType() == CertificationType.STUDENT ? ContextCompat.getColor(context, R.color.ffffff) : COLOR_VIP);
                // The non-VIP certification row is always hidden for a VIP. Only DEFAULT hides
                // the degree row. The other cases show the degree row.
                holder.mLinNoVipCertification.setVisibility(View.GONE);
                switch (data.getCertificationType()) {
                    case DEFAULT:
                        holder.mLinNoVipCertification.setVisibility(View.GONE);
                        holder.mLinDegreeHolder.setVisibility(View.GONE);
                        break;
                    case DOCTOR:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_doctor_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_doctor));
                        break;
                    case PHARMACIST:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_pharmacist_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_pharmacist));
                        break;
                    case NURSE:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_nurse_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_nurse));
                        break;
                    case TECHNICIAN:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_technician_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_technician));
                        break;
                    case RESEARCHER:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_researcher_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_researcher));
                        break;
                    case TEACHING:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_teaching_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_teaching));
                        break;
                    // Only this case sets a white tint on the degree icon and a white degree text
                    // color. The other cases set only the image and the label.
                    case STUDENT:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_student_vip);
                        holder.mIvDegreeHolder.setColorFilter(ContextCompat.getColor(context, R.color.ffffff));
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_student));
                        holder.mTvDegreeHolder.setTextColor(ContextCompat.getColor(context, R.color.ffffff));
                        break;
                    case ENTERPRISE:
                        holder.mLinDegreeHolder.setVisibility(View.VISIBLE);
                        holder.mIvDegreeHolder.setImageResource(R.mipmap.icon_certified_enterprise_vip);
                        holder.mTvDegreeHolder.setText(context.getResources().getString(R.string.certified_enterprise));
                        break;
                    default:
                        break;
                }
            } else {
                // Non-VIP branch: each certified type fills the small certification row with its
                // own icon and name and shows it. DEFAULT shows the row without setting its icon
                // or text, and hides the degree row. The other cases do not set the degree row's
                // visibility here.
                switch (data.getCertificationType()) {
                    case DEFAULT:
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        holder.mLinDegreeHolder.setVisibility(View.GONE);
                        break;
                    case DOCTOR:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_doctor);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_doctor));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case PHARMACIST:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_pharmacist);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_pharmacist));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case NURSE:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_nurse);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_nurse));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case TECHNICIAN:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_technician);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_technician));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case RESEARCHER:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_researcher);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_researcher));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case TEACHING:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_teaching);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_teaching));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case STUDENT:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_student);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_student));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    case ENTERPRISE:
                        holder.mIvNoVipCertification.setImageResource(R.mipmap.icon_certified_enterprise);
                        holder.mTvNotVipCertification.setText(context.getResources().getString(R.string.certified_enterprise));
                        holder.mLinNoVipCertification.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // Resets the name to black for a logged-in non-VIP, which undoes a VIP or student
                // color left on a recycled holder.
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
            }
        } else {
            // Logged-out reset: black name, white header, and both certification rows hidden,
            // whatever the certification type.
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
            holder.mHeadBg.setBackgroundResource(R.color.color_FFFFFF);
            holder.mLinNoVipCertification.setVisibility(View.GONE);
            holder.mLinDegreeHolder.setVisibility(View.GONE);
        }
        // Picks among three icon sets: the VIP pair and the non-VIP pair, both chosen by
        // headData.isCheckIn() when logged in, and the non-VIP not-checked-in icon whenever logged
        // out.
        if (data.isLogin() && data.isVip()) {
            holder.mCheckIn.setImageResource(headData.isCheckIn() ? R.mipmap.icon_my_isvip_checkin : R.mipmap.icon_my_no_isvip_checkin);

        } else if (data.isLogin() && !data.isVip()) {
            holder.mCheckIn.setImageResource(headData.isCheckIn() ? R.mipmap.icon_my_vip_checkin : R.mipmap.icon_my_no_vip_checkin);
        } else {
            holder.mCheckIn.setImageResource(R.mipmap.icon_my_no_vip_checkin);
        }

        // The name and the avatar share one rule: profile settings when logged in, login
        // otherwise. The listener calls data.isLogin() at tap time, so the route follows the
        // bean's state when tapped, not when bound.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    IntentUtils.getIntents().Intent(context, PersonalSettingsActivity.class, null);
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }

            }
        });
        holder.mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    IntentUtils.getIntents().Intent(context, PersonalSettingsActivity.class, null);
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }

            }
        });
        //        设置
        holder.mSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.getIntents().Intent(context, SetUpActivity.class, null);
            }
        });
        //        未登录
        holder.mNoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the register-button UA event before opening ClinicalCaseActivity with an
                // int extra "type" of 1.
                DotUtile.addUserUA(context, context.getResources().getString(R.string.ua_register_button));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.getIntents().Intent(context, ClinicalCaseActivity.class, bundle);
            }
        });
        //        已开通
        holder.mAlreadyRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out tap goes to login. A logged-in VIP gets a "url" extra, either the
                // student-VIP page or the general VIP page, with the stored token appended. A
                // logged-in non-VIP opens MemberServiceAgreementActivity with an empty bundle.
                if (data.isLogin()) {
                    Bundle bundle = new Bundle();
                    if (data.isVip()) {
                        if (data.getCertificationType() == CertificationType.STUDENT) {
                            bundle.putString("url", "https://web.portal.example/vip-h5/studentVip/index.html?token=" + SpzUtils.getString("token"));
                        } else {
                            bundle.putString("url", "https://web.portal.example/vip-h5/supremeVip/index.html?token=" + SpzUtils.getString("token"));
                        }
                    }
                    IntentUtils.getIntents().Intent(context, MemberServiceAgreementActivity.class, bundle);
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }
            }
        });
    }
    /**
     * Binds the banner row: the today-mood chip, plus the renew button and two
     * incomplete-information prompts. The mood and birthday are read from SpzUtils at bind time,
     * not from the bean, so changes to them show only on the next bind.
     */
    public static void bindType2Data(Context context, BannerViewHolder holder, MyFragmentBean data) {
        // The chip shows only for a logged-in user whose stored mood is non-empty and is not the
        // end-state marker string. Logged-out users and the end state both hide it.
        if (data.isLogin() && !SpzUtils.getString("todayMood").isEmpty() && !SpzUtils.getString("todayMood").equals("结束状态")) {
            holder.mToday.setVisibility(View.VISIBLE);
            // Each known mood string maps to its own icon. Any other text matches no case and
            // leaves the icon unchanged, while the label below still shows the raw mood text.
            switch (SpzUtils.getString("todayMood")) {
                case "正在学习":
                    holder.mIvToday.setImageResource(R.mipmap.icon_home_currently_learning);
                    break;
                case "努力搬砖":
                    holder.mIvToday.setImageResource(R.mipmap.icon_nlbz);
                    break;
                case "学习完了":
                    holder.mIvToday.setImageResource(R.mipmap.icon_xxwl);
                    break;
                case "今日闭关":
                    holder.mIvToday.setImageResource(R.mipmap.icon_jrbg);
                    break;
                case "正在发呆":
                    holder.mIvToday.setImageResource(R.mipmap.icon_zzfd);
                    break;
                case "活力满满":
                    holder.mIvToday.setImageResource(R.mipmap.icon_hlmm);
                    break;
                case "加油哦！":
                    holder.mIvToday.setImageResource(R.mipmap.icon_jyo);
                    break;
            }
            holder.mTvToday.setText(SpzUtils.getString("todayMood"));
        }else {
            holder.mToday.setVisibility(View.GONE);
        }
        if (data.isLogin()) {
            // VIP: the birthday-not-set image comes first. Otherwise, when
            // SystemUtil.isPerfectin() is true and a birthday value is stored, the general
            // incomplete-information image shows. In all other cases the prompt hides. For a VIP,
            // renew and the non-VIP prompt are always hidden.
            if (data.isVip()) {
                if (SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday").equals("未设置" )) {
                    holder.mIncompletePersonal.setImageResource(R.mipmap.icon_incomplete_personal_information1);
                    holder.mIncompletePersonal.setVisibility(View.VISIBLE);
                } else if (SystemUtil.isPerfectin() && SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday") != "未设置") {
                    holder.mIncompletePersonal.setImageResource(R.mipmap.icon_incomplete_personal_information);
                    holder.mIncompletePersonal.setVisibility(View.VISIBLE);
                } else {
                    holder.mIncompletePersonal.setVisibility(View.GONE);
                }
                holder.mRenew.setVisibility(View.GONE);
                holder.mNoVipIncompletePersonal.setVisibility(View.GONE);
            } else if (!data.isVip() && SystemUtil.isPerfectin() || SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday").equals("未设置")) {//信息为完善
                // The birthday-not-set image takes priority over the general one, in the same
                // order as the VIP branch.
                if (SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday").equals("未设置")) {
                    holder.mNoVipIncompletePersonal.setBackgroundResource(R.mipmap.icon_no_vip_incomplete_personal_information1);
                } else if (SystemUtil.isPerfectin() && SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday") != "未设置") {
                    holder.mNoVipIncompletePersonal.setBackgroundResource(R.mipmap.icon_no_vip_incomplete_personal_information);
                }
                holder.mRenew.setVisibility(View.GONE);
                holder.mIncompletePersonal.setVisibility(View.GONE);
                holder.mNoVipIncompletePersonal.setVisibility(View.VISIBLE);
            } else if (!data.isVip() && !SystemUtil.isPerfectin() && SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday") != "未设置") {
                holder.mRenew.setVisibility(View.VISIBLE);
                holder.mIncompletePersonal.setVisibility(View.GONE);
                holder.mNoVipIncompletePersonal.setVisibility(View.GONE);
            }
        } else {
            holder.mRenew.setVisibility(View.GONE);
            holder.mIncompletePersonal.setVisibility(View.GONE);
            holder.mNoVipIncompletePersonal.setVisibility(View.GONE);
        }
        holder.mToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtile.addUserUA(context, context.getResources().getString(R.string.ua_my_selection_today));
                IntentUtils.getIntents().Intent(context, SelectionTodayActivity.class, null);
            }
        });
        // A logged-in VIP opens MembersActivity with the student or general VIP page url plus the
        // token and an info=see parameter. A logged-in non-VIP opens
        // MemberServiceAgreementActivity with no extras. A logged-out tap goes to login.
        holder.mRenew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    Bundle bundle = new Bundle();
                    if (data.isVip()) {
                        if (data.getCertificationType() == CertificationType.STUDENT) {
                            bundle.putString("url", "https://web.portal.example/vip-h5/studentVip/index.html?token=" + SpzUtils.getString("token") + "&info=see");
                        } else {
                            bundle.putString("url", "https://web.portal.example/vip-h5/supremeVip/index.html?token=" + SpzUtils.getString("token") + "&info=see");
                        }
                        IntentUtils.getIntents().Intent(context, MembersActivity.class, bundle);
                    } else {
                        IntentUtils.getIntents().Intent(context, MemberServiceAgreementActivity.class, null);
                    }
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }
            }
        });
        // Uses the same routing as mRenew for the first tap area of the non-VIP prompt, so any
        // change to one listener has to be repeated in the other.
        holder.mIvNoVipIncompletePersonal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    Bundle bundle = new Bundle();
                    if (data.isVip()) {
                        if (data.getCertificationType() == CertificationType.STUDENT) {
                            bundle.putString("url", "https://web.portal.example/vip-h5/studentVip/index.html?token=" + SpzUtils.getString("token") + "&info=see");
                        } else {
                            bundle.putString("url", "https://web.portal.example/vip-h5/supremeVip/index.html?token=" + SpzUtils.getString("token") + "&info=see");
                        }
                        IntentUtils.getIntents().Intent(context, MembersActivity.class, bundle);
                    } else {
                        IntentUtils.getIntents().Intent(context, MemberServiceAgreementActivity.class, null);
                    }
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }
            }
        });
        // The second tap area of the same prompt goes straight to profile settings, without
        // checking login.
        holder.mIvNoVipIncompletePersonal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.getIntents().Intent(context, PersonalSettingsActivity.class, null);
            }
        });
        holder.mIncompletePersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the birthday-settings UA event before opening profile settings, so every
                // tap on the VIP prompt is recorded.
                DotUtile.addUserUA(context, context.getResources().getString(R.string.BIRTHDAY_GO_TO_SETTINGS));
                IntentUtils.getIntents().Intent(context, PersonalSettingsActivity.class, null);
            }
        });
    }
    /**
     * Builds the common-functions grid from the CommonData at index 2 of the content list. A null
     * data list leaves the RecyclerView's current layout manager and adapter in place. Otherwise
     * every bind creates a new four-column vertical staggered layout and a new adapter, and
     * position is passed through to CommonFunctionsAdapter.
     */
    public static void bindType3Data(Context context, CommonViewHolder holder, MyFragmentBean data,int position) {
        MyFragmentBean.CommonData commonData = (MyFragmentBean.CommonData) data.getContentData().get(2);
        if (commonData.getData1() != null) {
            StaggeredGridLayoutManager MasonryGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
            holder.mRecycleCommon.setLayoutManager(MasonryGridLayoutManager);
            CommonFunctionsAdapter commonFunctionsAdapter = new CommonFunctionsAdapter(context, commonData.getData1(),position);
            holder.mRecycleCommon.setAdapter(commonFunctionsAdapter);
        }
    }
    /**
     * Only wires click listeners. Nothing shown in the area row depends on the bean at bind time;
     * login state is checked on each tap.
     */
    public static void bindType4Data(Context context, AreaViewHolder holder, MyFragmentBean data) {
        holder.mMovablePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    // The points-hub UA event is recorded only for logged-in taps. A logged-out
                    // tap goes to login without recording an event.
                    DotUtile.addUserUA(context, context.getResources().getString(R.string.ua_Points_Hub));
                    IntentUtils.getIntents().Intent(context, MovablePosterActivity.class, null);
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }

            }
        });
        holder.mFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLogin()) {
                    Bundle bundle = new Bundle();
                    // The token is joined directly onto LinkWeb.activityHome with no separator
                    // added here. isShowTitleBar 2 is passed to BaseWebViewActivity along with the
                    // url.
                    bundle.putString("url", LinkWeb.activityHome + SpzUtils.getString("token"));
                    bundle.putInt("isShowTitleBar",2);
                    IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
                } else {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                }
            }
        });
    }
    /**
     * Binds the entry list. The exclusive banner shows only when getCertification() returns 0.
     */
    public static void bindType5Data(Context context, EntryViewHolder holder, MyFragmentBean data) {
        holder.mEnjoyExclusive.setVisibility(data.getCertification() == 0 ? View.VISIBLE : View.GONE);
        if (data.isLogin()) {
            // For a logged-in user, both entries show only when the stored enterpriseId is "0" or
            // empty, and hide for any other value. A logged-out user always sees both.
            holder.mRegistration.setVisibility(SpzUtils.getString("enterpriseId").equals("0") || SpzUtils.getString("enterpriseId").equals("") ? View.VISIBLE : View.GONE);
            holder.mCertification.setVisibility(SpzUtils.getString("enterpriseId").equals("0") || SpzUtils.getString("enterpriseId").equals("") ? View.VISIBLE : View.GONE);
        }else {
            holder.mRegistration.setVisibility(View.VISIBLE);
            holder.mCertification.setVisibility(View.VISIBLE);
        }
        holder.mRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or 0 stored certificationType opens TaskManagementDialog with a listener
                // whose callback does nothing. Any other number opens LaborRegistrationActivity.
                // Integer.parseInt throws NumberFormatException if the stored value is not
                // numeric.
                if (SpzUtils.getString("certificationType") == null || Integer.parseInt(SpzUtils.getString("certificationType")) == 0) {
                    TaskManagementDialog taskManagementDialog = new TaskManagementDialog(context);
                    taskManagementDialog.mOnListener(new TaskManagementDialog.OnListener() {
                        @Override
                        public void onChecked() {
                        }
                    });
                    taskManagementDialog.show();
                }else {
                    IntentUtils.getIntents().Intent(context, LaborRegistrationActivity.class,null);
                }
            }
        });
        holder.mCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //认证企业
            }
        });
        holder.mCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客服
            }
        });
        holder.mUsingHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help PDF page through JumpUtil.mNewJump with a fixed web address,
                // without checking login.
                JumpUtil.mNewJump(context,"https://web.portal.example/newLw-h5/#/pdfPage?category=1&isShowTitleBar=1");
            }
        });
    }
}
