/*
 * Table of the server calls the app makes. Each constant carries a path that Request appends to
 * my_host, the ResponseResult subclass that fastjson parses the reply into, and the HTTP method
 * Request uses to choose between a query string, a form body and a multipart body. Constants built
 * with two arguments get GET. Each constant exists once per process, so setMethod changes the
 * method for every later request that uses that constant.
 */
package com.fenrerix.liaojian.protocol;

import com.fenrerix.liaojian.bean.BriberyCrimeBean;
import com.fenrerix.liaojian.bean.ChargeResult;
import com.fenrerix.liaojian.bean.MineAnswerBean;
import com.fenrerix.liaojian.bean.UpdateCode;
import com.fenrerix.liaojian.case_message.activity.CaseMessage2ListBean;
import com.fenrerix.liaojian.case_message.activity.CaseMessageListBean;
import com.fenrerix.liaojian.jianwu.publicity.PetitionBean;
import com.fenrerix.liaojian.law_query.LawQueryListBean;
import com.fenrerix.liaojian.news.bean.NewsColumnBean;
import com.fenrerix.liaojian.news.bean.NewsDocListBean;
import com.fenrerix.liaojian.news.bean.NewsFocuseBean;
import com.fenrerix.liaojian.our_summarize.OrganizationFunctionBean;
import com.fenrerix.liaojian.personal.bean.MyselfCollectNewsBean;
import com.fenrerix.liaojian.personal.bean.MyselfCollectPostBean;
import com.fenrerix.liaojian.personal.bean.UserInfoListBean;
import com.fenrerix.liaojian.task_course.TaskCourseBean;

/**
 * 接口：每个调用的路径、返回的实体类和请求方式
 */
public enum ApiType {

	GETVERSIONCODE("app/getVersionCode", UpdateCode.class),
	NEWSCOLUMN("app/newsColumn", NewsColumnBean.class),
	NEWSDOCLIST("app/newsDocList", NewsDocListBean.class),
	FOCUSE("app/focuse", NewsFocuseBean.class),
	CASEMSG("app/caseMsg", CaseMessageListBean.class),
	CASEMSG2("app/caseMsg2", CaseMessage2ListBean.class),
	LAWQUERY("app/lawQuery", LawQueryListBean.class),
	PETITION("app/petition", PetitionBean.class),
	ZNPOINT("app/znPoint", OrganizationFunctionBean.class),
	WZLIST("app/wzList", TaskCourseBean.class),
	/**
	 * From here down every constant passes POST, so its parameters travel as a form-encoded body
	 * rather than in the URL.
	 */
	LOGIN("app/login", ChargeResult.class, RequestMethod.POST),
	USERINFO("app/userInfo", UserInfoListBean.class, RequestMethod.POST),
	USERPOWER("app/userPower", ChargeResult.class, RequestMethod.POST),
	COLLECT("app/collect", ChargeResult.class, RequestMethod.POST),
	MYCOLLECTNEWS("app/myCollectNews", MyselfCollectNewsBean.class, RequestMethod.POST),
	MYCOLLECTPOST("app/myCollectPost", MyselfCollectPostBean.class, RequestMethod.POST),
	DELETECOLLECTNEWS("app/deleteCollectNews", ChargeResult.class, RequestMethod.POST),
	DELETECOLLECTPOST("app/deleteCollectPost", ChargeResult.class, RequestMethod.POST),
	ISHAVEREMESSAGE("app/isHaveReMessage", ChargeResult.class, RequestMethod.POST),
	MINEANSWER("app/mineAnswer", MineAnswerBean.class, RequestMethod.POST),
	BRIBERY_CRIME("app/briberyCrime", BriberyCrimeBean.class, RequestMethod.POST),
	BRIBERY_CRIME_ADD("app/briberyCrimeAdd", ChargeResult.class, RequestMethod.POST),
	CHARGE_FILE_IMG("app/chargeFileImg", ChargeResult.class, RequestMethod.POST),
	CHARGE_FILE_RECODER("app/chargeFileRecoder", ChargeResult.class, RequestMethod.POST);

	/** 接口服务器，指向本机 */
	public static String my_host = "http://127.0.0.1:8085/";
	/** 网页服务器 */
	public static String HtmlHost = "http://127.0.0.1:8085/";

	/**
	 * GET puts the encoded parameters after '?' in the URL, POST writes them as the request body,
	 * and FILE sends fields and files as multipart/form-data; Request handles no other value.
	 */
	public enum RequestMethod {
		GET, POST, FILE
	}

	private final String opt;
	private final Class<? extends ResponseResult> clazz;
	/**
	 * Left non-final so that setMethod can replace it after construction.
	 */
	private RequestMethod requestMethod;

	/**
	 * Used by the plain read-only calls; it delegates with GET.
	 */
	ApiType(String opt, Class<? extends ResponseResult> clazz) {
		this(opt, clazz, RequestMethod.GET);
	}

	ApiType(String opt, Class<? extends ResponseResult> clazz, RequestMethod requestMethod) {
		this.opt = opt;
		this.clazz = clazz;
		this.requestMethod = requestMethod;
	}

	public String getOpt() {
		return opt;
	}

	public Class<? extends ResponseResult> getClazz() {
		return clazz;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	/**
	 * Returns this, so a call such as LOGIN.setMethod(FILE) can be passed straight on. The change
	 * stays on the shared constant, and Request reads it once when a call starts.
	 */
	public ApiType setMethod(RequestMethod requestMethod) {
		this.requestMethod = requestMethod;
		return this;
	}
}
