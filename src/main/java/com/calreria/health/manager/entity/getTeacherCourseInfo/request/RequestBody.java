/*
 * Mutable holder for the parameters of a teacher course query: school, class and grade ids, a
 * single course date and a start/end date range, teacher and operator ids, a keyword, paging
 * values and an actual strength value. Each field is read and written only through its own getter
 * and setter, with no validation or conversion. Unset int fields read as 0 and unset String fields
 * read as null.
 */
package com.calreria.health.manager.entity.getTeacherCourseInfo.request;

public class RequestBody {
	private int schoolId;
	private String inClassId;
	private String gradeId;
	/**
	 * The single date and the start/end range are independent fields, and nothing here keeps them
	 * consistent with each other.
	 */
	private String courseDate;
	private String startCourseDate;
	private String endCourseDate;
	public String getStartCourseDate() {
		return startCourseDate;
	}

	public void setStartCourseDate(String startCourseDate) {
		this.startCourseDate = startCourseDate;
	}

	public String getEndCourseDate() {
		return endCourseDate;
	}

	public void setEndCourseDate(String endCourseDate) {
		this.endCourseDate = endCourseDate;
	}

	private int teacherId;
	private int operId;
	private String keyword;
	/**
	 * Page number and size are stored exactly as given; nothing here checks that they are positive
	 * or says whether the first page is 0 or 1.
	 */
	private int pageNumb;
	private int pageSize;
	/**
	 * Held as text rather than a number, so any parsing is left to whoever reads it.
	 */
	private String actualStrength;
	public int getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	public String getInClassId() {
		return inClassId;
	}

	public void setInClassId(String inClassId) {
		this.inClassId = inClassId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getCourseDate() {
		return courseDate;
	}

	public void setCourseDate(String courseDate) {
		this.courseDate = courseDate;
	}

	public int getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(int teacherId) {
		this.teacherId = teacherId;
	}

	public int getOperId() {
		return operId;
	}

	public void setOperId(int operId) {
		this.operId = operId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


	public String getActualStrength() {
		return actualStrength;
	}

	public void setActualStrength(String actualStrength) {
		this.actualStrength = actualStrength;
	}

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumb() {
        return pageNumb;
    }

    public void setPageNumb(int pageNumb) {
        this.pageNumb = pageNumb;
    }
}
