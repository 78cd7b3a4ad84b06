/*
 * Derives per-student fitness figures from heart-rate readings and tallies them by strength band.
 * Raw packet bytes are decoded into heart rate, movement type and step counts. createNewHeartInfo
 * copies the previous reading into a new record, and calcOtherHeartInfo fills in its densities,
 * age, calories and strength. Strength values are counted into five bands keyed "90-100%" down to
 * "0-60%", held in caller-owned maps as string counts or as Integer counts, and class figures are
 * averaged over students.
 */
package com.calreria.health.utils;

import android.content.Context;

import com.calreria.health.dao.StudentInfoDao;
import com.calreria.health.dao.entity.StudentHeartInfo;
import com.calreria.health.dao.entity.StudentInfo;
import com.calreria.health.entity.StrengthValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeartRateUtils {
    //手表计算学生心率体能值方法
    public static float calcStrength(StudentHeartInfo myHeartInfo){
        // Maximum heart rate is 208 minus 0.7 times age, rounded, and strength is the current rate
        // as a percentage of it. For age 10 the maximum is 201, so a reading of 150 gives about
        // 74.6.
        int hearRateMax = 208 - (int)Math.round(0.7 * myHeartInfo.getAge());
        return (myHeartInfo.getRealHeartRate() / (hearRateMax * 1.0f)) * 100;
    }
    //手表计算运动消耗的卡路里
    public static float calcCalorie(int collHeartRate, int wishHearRate, float weight, int age, float exerciseTime, int sex){
        // The age term here is truncated, not rounded as in calcStrength, so age 15 gives 198 here
        // but 197 there. A wish rate of 0 makes metValue infinite, and the check at the end turns
        // that into 0. With age 10 and a wish rate of 150, metValue is 201 / 150 * 15.3, about
        // 20.5.
        float metValue = (208 - (int)(0.7 * age)) / (wishHearRate * 1.0f) * 15.3f;
        float calorie = 0.0F;
        // sex 0 picks the first pair of formulas and any other value picks the second. Each result
        // is divided by 4.184 and then multiplied by exerciseTime.
        if (sex == 0){ //男生
            calorie = (float)((-95.7735 + 0.634 * collHeartRate + 0.404 * metValue + 0.394 * weight + 0.271 * age) / 4.184) * exerciseTime;
            // When the formula that uses metValue comes out negative, a second formula without it
            // is used, and that result is kept even if it is also negative.
            if(calorie < 0){
                calorie = (float)((-55.0969 + 0.6309 * collHeartRate + 0.1988 * weight + 0.2017 * age) / 4.184) * exerciseTime;
            }
        }else { //女生
            calorie = (float)((-59.3954 + 0.45 * collHeartRate + 0.38 * metValue + 0.103 * weight + 0.274 * age) / 4.184) * exerciseTime;
            if(calorie < 0){
                calorie = (float)((-20.4022 + 0.4472 * collHeartRate - 0.1263 * weight + 0.074 * age) / 4.184) * exerciseTime;
            }
        }
        // Infinite results become 0, but NaN passes through and calcOtherHeartInfo replaces it.
        if(calorie == 0 || Float.isInfinite(calorie) ){
            calorie = 0.0F;
        }
        return calorie;
    }
    //计算班级心率体能值
    public static Map<String, Object> calcClassStrength(Map<String, Object> classStrengthMap, float strength) {
        // Adds one strength value to a class tally whose counts are strings, and returns the same
        // mutated map. Bands are tested from the top with thresholds 0.9, 0.8, 0.7 and 0.6, so
        // 0.85 adds to "80-90%" and anything below 0.6 adds to "0-60%". A missing key counts as 0,
        // and a value that is not integer text throws NumberFormatException.
        Object sZero = classStrengthMap.get("90-100%");
        Object sOne = classStrengthMap.get("80-90%");
        Object sTwo = classStrengthMap.get("70-80%");
        Object sThree = classStrengthMap.get("60-70%");
        Object sFour = classStrengthMap.get("0-60%");

        int sZeroInt = sZero == null ? 0 : Integer.parseInt(sZero.toString());
        int sOneInt = sOne == null ? 0 : Integer.parseInt(sOne.toString());
        int sTwoInt = sTwo == null ? 0 : Integer.parseInt(sTwo.toString());
        int sThreeInt = sThree == null ? 0 : Integer.parseInt(sThree.toString());
        int sFourInt = sFour == null ? 0: Integer.parseInt(sFour.toString());
        if(strength >= 0.9){
            sZeroInt += 1;
        }else if(strength >= 0.8){
            sOneInt += 1;
        }else if(strength >= 0.7){
            sTwoInt += 1;
        }else if(strength >= 0.6){
            sThreeInt += 1;
        }else{
            sFourInt += 1;
        }

        // All five keys are written back, so after the first call every band is present.
        classStrengthMap.put("90-100%", sZeroInt + "");
        classStrengthMap.put("80-90%", sOneInt + "");
        classStrengthMap.put("70-80%", sTwoInt + "");
        classStrengthMap.put("60-70%", sThreeInt + "");
        classStrengthMap.put("0-60%", sFourInt + "");
        return classStrengthMap;
    }

    //手环计算学生心率体能值
    public static Map<String, Object> calcStudentStrength(Map<String, Object> classStrengthMap, float strength, String studentId) {
        // Uses the same banding as calcClassStrength, but keeps the string counts in a nested map
        // stored under studentId. A missing nested map starts empty, so a student's first call
        // leaves "1" in one band and "0" in the other four.
        Map<String, Object> sMap = (Map<String, Object>)classStrengthMap.get(studentId);
        int sZeroInt = 0;
        int sOneInt = 0;
        int sTwoInt = 0;
        int sThreeInt = 0;
        int sFourInt = 0;
        if(sMap != null) {
            Object sZero = sMap.get("90-100%");
            Object sOne = sMap.get("80-90%");
            Object sTwo = sMap.get("70-80%");
            Object sThree = sMap.get("60-70%");
            Object sFour = sMap.get("0-60%");

            sZeroInt = sZero == null ? 0 : Integer.parseInt(sZero.toString());
            sOneInt = sOne == null ? 0 : Integer.parseInt(sOne.toString());
            sTwoInt = sTwo == null ? 0 : Integer.parseInt(sTwo.toString());
            sThreeInt = sThree == null ? 0 : Integer.parseInt(sThree.toString());
            sFourInt = sFour == null ? 0: Integer.parseInt(sFour.toString());
        }else{
            sMap = new HashMap<>();
        }

        if(strength >= 0.9){
            sZeroInt += 1;
        }else if(strength >= 0.8){
            sOneInt += 1;
        }else if(strength >= 0.7){
            sTwoInt += 1;
        }else if(strength >= 0.6){
            sThreeInt += 1;
        }else{
            sFourInt += 1;
        }

        sMap.put("90-100%", sZeroInt + "");
        sMap.put("80-90%", sOneInt + "");
        sMap.put("70-80%", sTwoInt + "");
        sMap.put("60-70%", sThreeInt + "");
        sMap.put("0-60%", sFourInt + "");

        classStrengthMap.put(studentId, sMap);
        return classStrengthMap;
    }

    /**
     * Builds a student's next reading. Identity comes from studentInfo, the measured fields are
     * copied from the previous record, secondsIndex advances by one and the collection time is
     * now. calcOtherHeartInfo then recomputes the derived fields from those copies.
     */
    public static StudentHeartInfo createNewHeartInfo(StudentHeartInfo myHeartInfo, StudentInfo studentInfo,
                                                      Map<String, Integer> otherBtnCountCacheMap, Map<String, Object> mdStepNumbCacheMap,
                                                      long secondsCount, long movementTotalTime, long practiceTotalTime){
        StudentHeartInfo tempHeartInfo = new StudentHeartInfo();
        tempHeartInfo.setStudentId(studentInfo.getStudentId());
        tempHeartInfo.setStudentNo(studentInfo.getStudentNo());
        tempHeartInfo.setDeviceId(studentInfo.getDeviceId());
        tempHeartInfo.setSortId(studentInfo.getSortId());
        tempHeartInfo.setName(studentInfo.getName());
        tempHeartInfo.setSecondsIndex(myHeartInfo.getSecondsIndex() + 1);
        tempHeartInfo.setCollTime(CommonUtil.getCurrentSystemTime());
        tempHeartInfo.setMovementType(myHeartInfo.getMovementType());
        tempHeartInfo.setStepnumb(myHeartInfo.getStepnumb());
        tempHeartInfo.setDataType(myHeartInfo.getDataType());
        tempHeartInfo.setRealHeartRate(myHeartInfo.getRealHeartRate());
        tempHeartInfo.setIntegration(myHeartInfo.getIntegration());
        tempHeartInfo.setExerciseTime(myHeartInfo.getExerciseTime());
        tempHeartInfo.setIsUpload(0);
        return calcOtherHeartInfo(tempHeartInfo, studentInfo, otherBtnCountCacheMap, mdStepNumbCacheMap, secondsCount,
                movementTotalTime, practiceTotalTime );
    }

    /**
     * Fills the derived fields of myHeartInfo in place and returns it. Both densities are
     * percentages of secondsCount, so an exercise time of 300 over 600 gives 50. A secondsCount of
     * 0 produces an infinite or NaN density, which is stored as it is.
     */
    public static StudentHeartInfo calcOtherHeartInfo(StudentHeartInfo myHeartInfo, StudentInfo studentInfo,
                                                      Map<String, Integer> otherBtnCountCacheMap, Map<String, Object> mdStepNumbCacheMap,
                                                      long secondsCount, long movementTotalTime, long practiceTotalTime){
        myHeartInfo.setMovementDensity((myHeartInfo.getExerciseTime() / (1.0f * secondsCount)) * 100 );
        myHeartInfo.setPracticeDensity((movementTotalTime / (1.0f * secondsCount)) * 100);
        myHeartInfo.setIsUpload(0);
        int age = 0;
        // A birth date that fails to parse leaves age at 0, and calories and strength are still
        // computed with that age.
        try {
            age = DateUtils.getAge(DateUtils.parse(studentInfo.getBirthDate()));
        }catch (Exception e){
            e.getMessage();
        }


        myHeartInfo.setAge(age);
        // 0 selects the first calorie branch. A gender that is not an integer string throws
        // NumberFormatException.
        int sex =  Integer.parseInt(studentInfo.getGender());
        // The division by 60 is integral, so 150 becomes 2, and anything below 60 becomes 0, which
        // makes the calories 0.
        float calorie = HeartRateUtils.calcCalorie(myHeartInfo.getRealHeartRate(),
                studentInfo.getWhishtHearRate(), studentInfo.getWeight(), age, myHeartInfo.getExerciseTime() / 60L * 1.0F, sex);
        myHeartInfo.setCalorie(Float.isNaN(calorie) ? 0 : calorie);

        // This must run after setAge, because calcStrength reads the age from the record. A NaN
        // strength is stored as 0.
        float strength = calcStrength(myHeartInfo);
        myHeartInfo.setStrength(Float.isNaN(strength) ? 0 : strength);
        return myHeartInfo;
    }
    /**
     * Reads byte 27 as an unsigned value from 0 to 255, so the array needs at least 28 bytes.
     */
    public static int getHeartRate(byte[] heartrateinfo) {
        return heartrateinfo[27] & 0XFF;
    }

    public static int getMovementType(byte[] heartrateinfo) {
        // Returns 1 when the top bit of byte 28 is set and 2 otherwise.
        return (heartrateinfo[28] & 0x80) == 0x80 ? 1 : 2;
    }

    /**
     * Bit 0x40 of byte 28 marks a step count. Bytes 28 to 30 go through ByteUtils.bytes3ToIntBig
     * and are masked to their low 22 bits, dropping the two flag bits, so 0xC00100 gives 256. The
     * result is steps since the first non-zero total seen for mKey.
     */
    public static int getStep(byte[] heartrateinfo, Map<String, Object> mdStepNumbMap, Map<String, Object> mdStepNumbCacheMap, String mKey) {
        int stepNumb=0;
        //获取步数
        int postureFlag = (heartrateinfo[28] & 0x40) == 0x40 ? 1 : 0;
        if (postureFlag == 1) {
            byte[] stepnumbByte = new byte[3];
            System.arraycopy(heartrateinfo, 28, stepnumbByte, 0, 3);
            int stepNumber = ByteUtils.bytes3ToIntBig(stepnumbByte);
            stepNumber = stepNumber & 0x3FFFFF;
            stepNumb = stepNumber;
        }
        // When the packet has no steps, this returns the last difference stored in mdStepNumbMap,
        // or 0 if none is stored, and neither map changes.
        if(stepNumb == 0){ //没有步数时返回上次的步数
            if(mdStepNumbMap.get(mKey) != null){
                stepNumb = (Integer.parseInt(mdStepNumbMap.get(mKey).toString()));
            }
        }else{
            int preMovementStepnumb = 0;
            if(mdStepNumbCacheMap.get(mKey) != null){
                preMovementStepnumb = (Integer.parseInt(mdStepNumbCacheMap.get(mKey).toString()));
            }
            // The first non-zero total becomes the baseline and 0 is returned. Later totals return
            // their difference from that baseline, so 1000 then 1250 gives 0 then 250.
            if(preMovementStepnumb == 0){
                mdStepNumbCacheMap.put(mKey, stepNumb + "");
                stepNumb = 0;
            }else{
                stepNumb = stepNumb - preMovementStepnumb;
            }
            mdStepNumbMap.put(mKey, stepNumb + "");
        }
        return stepNumb;
    }

    /**
     * Returns the exercise time of the last record under mKey, or 0 when the map, the list or the
     * record is missing or the list is empty.
     */
    public static long getLastExerciseTime(Map<String, Object> heartInfoListMap, String mKey){
        if(heartInfoListMap == null){
            return 0;
        }
        List<StudentHeartInfo> heartInfoList = (List<StudentHeartInfo>)heartInfoListMap.get(mKey);
        if(heartInfoList == null || heartInfoList.size() <= 0){
            return 0;
        }
        StudentHeartInfo heartInfo = heartInfoList.get(heartInfoList.size() - 1);
        if(heartInfo != null){
            return heartInfo.getExerciseTime();
        }
        return 0;
    }
    //计算平均心率
    public static int getAverageHeartRate(List<StudentHeartInfo> heartInfoList){
        // Readings of 0 or less are left out of both the sum and the count, and the result is
        // truncated. For 100, 0 and 121 that gives 221 / 2 = 110.
        if(heartInfoList == null || heartInfoList.size() <= 0)
            return 0;
        int totalRate = 0;
        int eCount = 0;
        for(int j = 0; j < heartInfoList.size(); j ++){
            StudentHeartInfo entity = heartInfoList.get(j);
            if(entity.getRealHeartRate() > 0){
                totalRate += entity.getRealHeartRate();
                eCount ++ ;
            }

        }
        return eCount > 0 ? totalRate/eCount : 0;
    }
//计算最大心率
    public static int getMaxHeartRate(Map<String, Object> heartInfoListMap, String mKey){
        if(heartInfoListMap == null) return 0;
        List<StudentHeartInfo> heartInfoList = (List<StudentHeartInfo>)heartInfoListMap.get(mKey);
        if(heartInfoList == null || heartInfoList.size() <= 0)
            return 0;
        int maxRate = 0;
        for(int j = 0; j < heartInfoList.size(); j ++){
            StudentHeartInfo entity = heartInfoList.get(j);
            if(entity.getRealHeartRate() > maxRate){
                maxRate = entity.getRealHeartRate();
            }
        }
        return maxRate;

    }
    //计算120次上
    public static int getUpper120Times(List<StudentHeartInfo> heartInfoList){
        // Counts readings of 120 or more, so 120 itself is included.
        // getClassEffectiveExerciseDuration uses a strict test instead.
        if (heartInfoList == null || heartInfoList.size() <= 0){
            return 0;
        }
        int times120 = 0;
        for(int i = 0; i < heartInfoList.size(); i ++){
            StudentHeartInfo studentHeartInfo = heartInfoList.get(i);
            if(studentHeartInfo.getRealHeartRate() >= 120){
                times120 ++;
            }
        }
        return times120;
    }
    //计算班级有效心率率120
    public static int getClassEffectiveExerciseDuration(Context context, Map<String, Object> classHeartInfoMap){
        // Averages the number of readings above 120 over the students returned by
        // getHasWatchStudentList, looking each one up by id as a string. A student counts in the
        // divisor only if at least one reading is positive. Two students with 30 and 15 such
        // readings give 45 / 2 = 22. A null map gives 0 without creating the DAO.
        int studentCount = 0;
        int exerciseTimes = 0;
        if(classHeartInfoMap != null){
            StudentInfoDao studentInfoDao = new StudentInfoDao(context);
            List<StudentInfo> studentInfoList = studentInfoDao.getHasWatchStudentList();
            for(int i = 0; i < studentInfoList.size(); i++){ //循环每个班级的学生
                StudentInfo mStudentInfo = studentInfoList.get(i);
                if(mStudentInfo != null){
                    List<StudentHeartInfo> mHeartInfoList = (List<StudentHeartInfo>)classHeartInfoMap.get(mStudentInfo.getStudentId() + "");
                    if(mHeartInfoList != null && mHeartInfoList.size() > 0){
                        boolean isValid = false;
                        for(int j = 0; j < mHeartInfoList.size(); j ++){
                            StudentHeartInfo myHeartInfo = mHeartInfoList.get(j);
                            if(myHeartInfo != null){
                                if(myHeartInfo.getRealHeartRate() > 120){
                                    exerciseTimes ++;
                                }
                                if(myHeartInfo.getRealHeartRate() > 0){
                                    isValid = true;
                                }
                            }
                        }
                        if(isValid) studentCount ++;
                    }
                }
            }
        }
        if(studentCount > 0){
            return exerciseTimes / studentCount;
        }else{
            return 0;
        }
    }

    //获取班级体能值
    public static StrengthValue getClassStrengthValue(Map<String, Integer> mTotalStrenghtStatistics){
        // Copies the bands into one through five, from "90-100%" down to "0-60%", and a missing
        // band stays 0. The map must be non-null and hold Integer values.
        StrengthValue strengthValue = new StrengthValue();
        strengthValue.setOne(0);
        strengthValue.setTwo(0);
        strengthValue.setThree(0);
        strengthValue.setFour(0);
        strengthValue.setFive(0);
        Integer sZero = mTotalStrenghtStatistics.get("90-100%");
        Integer sOne = mTotalStrenghtStatistics.get("80-90%");
        Integer sTwo = mTotalStrenghtStatistics.get("70-80%");
        Integer sThree = mTotalStrenghtStatistics.get("60-70%");
        Integer sFour = mTotalStrenghtStatistics.get("0-60%");

        if(sZero != null) strengthValue.setOne(sZero);
        if(sOne != null) strengthValue.setTwo(sOne);
        if(sTwo != null) strengthValue.setThree(sTwo);
        if(sThree != null) strengthValue.setFour(sThree);
        if(sFour != null) strengthValue.setFive(sFour);
        return strengthValue;
    }
    /**
     * Bands every cached reading on the 0-100 scale and divides each band total by the number of
     * lists, rounding the result. With 3 lists and 10 readings of 90 or more, "90-100%" becomes 3.
     * Null lists still count toward the divisor, an empty cache sets every band to 0, and the old
     * values are overwritten.
     */
    public static void setClassStrengthValue(Map<String, Object> mStudentHeartInfoCacheMap, Map<String, Integer> mTotalStrenghtStatistics){
        //计算班级体能值
        if(mTotalStrenghtStatistics != null){
            int totalStudent = 0;
            int sZeroInt = 0;
            int sOneInt = 0;
            int sTwoInt = 0;
            int sThreeInt = 0;
            int sFourInt = 0;
            Iterator<Object> itr = mStudentHeartInfoCacheMap.values().iterator();
            while(itr.hasNext()){
                List<StudentHeartInfo> studentHeartInfoList = (List<StudentHeartInfo>)itr.next();
                totalStudent ++;
                if(studentHeartInfoList != null) {
                    for (StudentHeartInfo sMyHeartInfo : studentHeartInfoList) {
                        float strength = sMyHeartInfo.getStrength();
                        if (strength >= 90) {
                            sZeroInt++;
                        } else if (strength >= 80) {
                            sOneInt++;
                        } else if (strength >= 70) {
                            sTwoInt++;
                        } else if (strength >= 60) {
                            sThreeInt++;
                        } else {
                            sFourInt++;
                        }
                    }
                }
            }
            int strengthZero = 0;
            int strengthOne = 0;
            int strengthTwo = 0;
            int strengthThree = 0;
            int strengthFour = 0;
            if(totalStudent > 0) {
                strengthZero = Math.round(sZeroInt/ (totalStudent * 1.0f));//90-100
                strengthOne = Math.round(sOneInt/ (totalStudent * 1.0f));
                strengthTwo = Math.round(sTwoInt/ (totalStudent * 1.0f));
                strengthThree = Math.round(sThreeInt/ (totalStudent * 1.0f));
                strengthFour = Math.round(sFourInt/ (totalStudent * 1.0f));
            }
            //更新班级体能统计值
            mTotalStrenghtStatistics.put("90-100%", strengthZero);
            mTotalStrenghtStatistics.put("80-90%", strengthOne);
            mTotalStrenghtStatistics.put("70-80%", strengthTwo);
            mTotalStrenghtStatistics.put("60-70%", strengthThree);
            mTotalStrenghtStatistics.put("0-60%", strengthFour);
        }

    }

    /**
     * Increments one Integer band count for mKey, using thresholds 90 to 60, and writes all five
     * bands back. Because getStudentStrengthValue casts to Integer, this cache cannot share
     * entries with calcStudentStrength, which stores strings. A null cache makes the call do
     * nothing.
     */
    public static void setStudentStrengthValue(Map<String, Object> strenghtStatisticsCacheMap,float strength,  String mKey){
        if(strenghtStatisticsCacheMap != null){
            Map<String, Object> mStrenghtStatisticsMap = (Map<String, Object>)strenghtStatisticsCacheMap.get(mKey);
            if(mStrenghtStatisticsMap == null){
                mStrenghtStatisticsMap = new HashMap<String, Object>();
            }
            StrengthValue strengthValue = getStudentStrengthValue(strenghtStatisticsCacheMap, mKey);
            int sZeroInt = strengthValue.getOne();
            int sOneInt = strengthValue.getTwo();
            int sTwoInt = strengthValue.getThree();
            int sThreeInt = strengthValue.getFour();
            int sFourInt = strengthValue.getFive();
            if(strength >= 90){
                sZeroInt ++;
            }else if(strength >= 80){
                sOneInt ++;
            }else if(strength >= 70){
                sTwoInt ++;
            }else if(strength >= 60){
                sThreeInt ++;
            }else{
                sFourInt ++;
            }
            mStrenghtStatisticsMap.put("90-100%", sZeroInt);
            mStrenghtStatisticsMap.put("80-90%", sOneInt);
            mStrenghtStatisticsMap.put("70-80%", sTwoInt);
            mStrenghtStatisticsMap.put("60-70%", sThreeInt);
            mStrenghtStatisticsMap.put("0-60%", sFourInt);
            strenghtStatisticsCacheMap.put(mKey, mStrenghtStatisticsMap);
        }
    }

    /**
     * Each band defaults to 0 when the cache, the entry or the band is missing. A band that holds
     * a String throws ClassCastException.
     */
    public static StrengthValue getStudentStrengthValue(Map<String, Object> strenghtStatisticsCacheMap, String mKey){
        StrengthValue strengthValue = new StrengthValue();
        strengthValue.setOne(0);
        strengthValue.setTwo(0);
        strengthValue.setThree(0);
        strengthValue.setFour(0);
        strengthValue.setFive(0);
        if(strenghtStatisticsCacheMap != null){
            Map<String, Object> mStrenghtStatisticsMap = (Map<String, Object>)strenghtStatisticsCacheMap.get(mKey);
            if(mStrenghtStatisticsMap != null){
                if(mStrenghtStatisticsMap.get("90-100%") != null) strengthValue.setOne((Integer)mStrenghtStatisticsMap.get("90-100%"));
                if(mStrenghtStatisticsMap.get("80-90%") != null) strengthValue.setTwo((Integer)mStrenghtStatisticsMap.get("80-90%"));
                if(mStrenghtStatisticsMap.get("70-80%") != null) strengthValue.setThree((Integer)mStrenghtStatisticsMap.get("70-80%"));
                if(mStrenghtStatisticsMap.get("60-70%") != null) strengthValue.setFour((Integer)mStrenghtStatisticsMap.get("60-70%"));
                if(mStrenghtStatisticsMap.get("0-60%") != null) strengthValue.setFive((Integer)mStrenghtStatisticsMap.get("0-60%"));
            }
        }
        return strengthValue;
    }
}
