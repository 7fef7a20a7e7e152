/*
 * Reconciles the full subject tree with the user's subscriptions by flagging each second-level
 * subject in place.
 */
package com.example.infoxmed_android.manager.list;

import com.example.infoxmed_android.bean.ClinicalCategoryListBean;
import com.example.infoxmed_android.bean.CustomCategoryListBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Marks the subjects a user already subscribes to in the full subject list.
 */
public class DataTagger {

    /**
     * Sets selected on every second-level subject of all whose id is in subscribed, clears it on
     * the others, and returns all (the same list).
     */
    public static List<ClinicalCategoryListBean.DataBean> tagData(List<ClinicalCategoryListBean.DataBean> all,
                                                                  List<CustomCategoryListBean.DataBean> subscribed) {
        // Ids go into a set first, so each subject costs one lookup and duplicate subscriptions
        // collapse; an empty subscription list clears every flag.
        Set<Integer> ids = new HashSet<>();
        for (CustomCategoryListBean.DataBean bean : subscribed) {
            ids.add(bean.getId());
        }
        for (ClinicalCategoryListBean.DataBean group : all) {
            // A group without a sub-list has nothing to flag and is skipped; the top-level groups
            // themselves are never flagged.
            if (group.getSubList() == null) {
                continue;
            }
            for (ClinicalCategoryListBean.DataBean.SubListBean sub : group.getSubList()) {
                // Flags are overwritten, not only set, so a subject dropped from the subscriptions
                // loses a flag left over from an earlier call.
                sub.setSelected(ids.contains(sub.getId()));
            }
        }
        return all;
    }
}
