/*
 * Wraps the same payload type, LastExerciseInfoBean.DataDTO, in a separate outer class.
 */
package com.example.infoxmed_android.bean;

public class LastExerciseInfoBean2 {

    private LastExerciseInfoBean.DataDTO data;

    public LastExerciseInfoBean.DataDTO getData() {
        return data;
    }
}
