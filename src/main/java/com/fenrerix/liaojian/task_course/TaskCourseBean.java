/*
 * Response body for the WZLIST request: the ResponseResult subclass that TaskCourseActivity casts
 * to, so it can read the list of entries from data.
 */
package com.fenrerix.liaojian.task_course;

import com.fenrerix.liaojian.protocol.ResponseResult;

import java.util.List;

public class TaskCourseBean extends ResponseResult {
	private static final long serialVersionUID = 1L;
	
	public List<TaskCourseInfoBean> data;

	public List<TaskCourseInfoBean> getData() {
		return data;
	}

	public void setData(List<TaskCourseInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "TaskCourseInfoBean [data=" + data + "]";
	}
}
