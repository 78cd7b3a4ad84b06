/*
 * Orders StudentHeartInfo objects by ascending sortId, returning -1, 0 or 1; for example sortIds 2
 * and 5 give -1, and equal ids give 0.
 */
package com.calreria.health.interfaces;

import com.calreria.health.dao.entity.StudentHeartInfo;

import java.util.Comparator;

public class StudentHeartInfoComparetor implements Comparator<StudentHeartInfo> {
    public int compare(StudentHeartInfo model1, StudentHeartInfo model2) {
        int val = 0;
        // Comparing instead of subtracting keeps large sortIds from overflowing the result.
        if(model1.getSortId() > model2.getSortId()){
            val = 1;
        } else if (model1.getSortId() < model2.getSortId()) {
            val = -1;
        }

        return val;
    }
}
