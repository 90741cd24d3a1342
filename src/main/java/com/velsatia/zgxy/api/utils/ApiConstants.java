/*
 * Holds the base server address and the short code strings that API fields are sent with or
 * compared against: search types, praise and favourite targets, note categories, exam states and
 * follow-list types. Every member is static, so callers read the values straight from the class
 * without creating an instance.
 */
package com.velsatia.zgxy.api.utils;

/**
 * API 常量
 */
public class ApiConstants {

    /**
     * This field is not final, so any code can reassign the address at runtime, and every later
     * reader sees the new value.
     */
    public static String API_URL = "http://api.example:11111/";

    /**
     * 搜索动态类型 ：所有N 课程C 沟通D 提问Q
     */
    public static final String API_TYPE_NOTE = "N";
    /**
     * Several codes share a letter: "C" serves course search, course praise and survey state, and
     * "D" serves dynamic search and dynamic praise, so a value alone does not show its group;
     * compare only within the intended group.
     */
    public static final String API_TYPE_COURSE = "C";
    public static final String API_TYPE_DYNAMIC = "D";
    public static final String API_TYPE_QUESTION = "Q";

    /**
     * 课程评论赞/收藏 课程C 公告I
     */
    public static final String API_PRAISE_COMMENT_COURSE = "C";
    public static final String API_PRAISE_COMMENT_ANNOUNCE = "I";

    /**
     * 课程评论赞/收藏 专题T 动态D
     */
    public static final String API_PRAISE_COMMENT_TOPIC = "T";
    public static final String API_PRAISE_COMMENT_DYNAMIC = "D";


    // 点赞(课程评论ID)
    public static final String API_COMMENT_PRAISE_COURSE = "C_M";
    // 公告
    public static final String API_COMMENT_PRAISE_ANNOUNCE = "I_M";
    // 点赞专题
    public static final String API_COMMENT_PRAISE_TOPIC = "T_M";


    // 点赞用户
    public static final String API_PRAISE_USER = "P";
    // 调查
    public static final String API_SURVEY_STATE = "C";

    // 笔记分类常量
    // 随手记
    public static final String API_NOTE_ESSAY = "ESSAY";
    // 知识
    public static final String API_NOTE_KNOWLEDGE = "KNOWLEDGE";
    // 课程笔记
    public static final String API_NOTE_COURSE = "COURSE";

    // 私信发送图片
    public static final String API_POST_IMG = "fileImg";


    // 考试已完成状态 (通过，未通过，考试中，待考试（未参加考试或者提交）)
    public static final String API_EXAMINE_PASS = "P";
    /**
     * Exam states mix the single-letter results P and F with word codes for the unfinished states.
     */
    public static final String API_EXAMINE_NOT_PASS = "F";
    public static final String API_EXAMINE_ASSESSING = "ASSESSING";
    public static final String API_EXAMINE_NOTCOMMIT_TEST = "NOTCOMMIT_TEST";
    public static final String API_EXAMINE_NOT_STATE = "NOTSTART";

    // 我的关注类型
    public static final String API_MINE_ATTENTION = "ATTENTION";
    public static final String API_MINE_ATTENTION_ALL = "ALL";
    public static final String API_MINE_ATTENTION_DEPARTMENT = "DEPART";
    public static final String API_MINE_ATTENTION_TALENT = "TALENT";
    public static final String API_MINE_ATTENTION_EXPERT = "EXPERT";
    public static final String API_MINE_ATTENTION_FRIEND = "FRIEND";
    public static final String API_MINE_ATTENTION_CARE = "CARE";
    public static final String API_MINE_ATTENTION_ALREADY = "ALREADY";
    public static final String API_MINE_ATTENTION_POST = "POSIT";
    public static final String API_MINE_STRANGE = "STRANGE";

}
