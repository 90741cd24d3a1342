package com.velsatia.zgxy.model.api;

/**
 * 报名结果：examActivityEntity 带新的按钮状态和提示
 */
public class ExamineEnrollApiResponse extends ExamineTestDetailApiResponse {
}
