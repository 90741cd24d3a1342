/*
 * Holds app-wide keys, status codes and shared mutable state: string keys for Intent extras and
 * Bundles, type and status codes matched against server values, integer search types, and static
 * fields that cache the project list, the selected project and the logged-in user across screens.
 * getLoginUserEntity fills the cached user lazily from shared preferences, so later calls return
 * the same object until the static field is reassigned. The non-final static fields can be
 * reassigned from anywhere, and their values last only as long as the app process.
 */
package com.velsatia.zgxy.utils;

import android.content.Context;

import com.velsatia.zgxy.model.app.ProjectEntity;
import com.velsatia.zgxy.model.app.UserEntity;
import com.velsatia.zgxy.utils.util.SerializableUtil;
import com.velsatia.zgxy.utils.util.SharedpreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;

public class AppConstants {

    // 网络问题判断常量
    public static boolean isNet = true;

    // 信息详情传递常量
    public static String ACTIVITY_ID = "id";
    public static String ACTIVITY_TYPE = "type";
    public static String ACTIVITY_ET_CONTENT = "etContent";
    public static String ACTIVITY_TITLE = "title";
    public static String ACTIVITY_ET_HINT = "etHint";
    public static String ACTIVITY_Ctf_TYPE_ID = "ctfTypeId";
    public static String ACTIVITY_GROUP_ID = "groupId";
    public static String ACTIVITY_ORG_ID = "orgId";
    public static String ACTIVITY_Ctf_ID = "ctfId";
    public static String ACTIVITY_CONTENT = "content";
    public static String ACTIVITY_IS_NET = "isNet";
    public static String ACTIVITY_FILE_NAME = "fileName";

    // 图片数量常量
    public static final int APP_IMAGE_NUM = 9;
    public static final int APP_IMAGE_NUM_MIX = 2;

    // 考试状态常量
    public static final String API_EXAMINE_STATUS_APPROVING = "APPROVING";
    public static final String API_EXAMINE_STATUS_REJECTED = "REJECTED";
    public static final String API_EXAMINE_STATUS_STARTTEST = "STARTTEST";
    public static final String API_EXAMINE_STATUS_ASSESSING = "ASSESSING";
    public static final String API_EXAMINE_STATUS_ASSESSING_HISTORY = "ASSESSING_HISTORY";
    public static final String API_EXAMINE_STATUS_SIGN = "SIGNUP";
    public static final String API_EXAMINE_STATUS_TESTAGIN = "TESTAGIN";

    // 培训常量
    public static final String TRAIN_EXAMINE_ISTRUE = "isOffineExamine";
    public static final String TRAIN_ENROLLED = "ENROLLED";
    /**
     * These hold the same text as the exam APPROVING and REJECTED codes, so a status string alone
     * cannot tell a training status from an exam status.
     */
    public static final String TRAIN_ENROLLED_APPROVING = "APPROVING";
    public static final String TRAIN_ENROLLED_REJECTED = "REJECTED";

    // 课程信息列表信息传递常量
    public static final String COURSE_TITLE = "title";
    public static final String COURSE_MOBILE = "MOBILE";
    public static final String COURSE_SYSTEM_LIST = "CourseSystemList";
    public static final String COURSE_CATALOG = "catalogId";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_COURSENAME = "Course";
    public static final String COURSE_RECOMEND = "推荐课程";
    public static final String COURSE_RECOMED = "RECOMMED";
    public static final String COURSE_NEW = "最新课程";

    // 学习资源类型 视频、文章、网页、文档、PDF
    public static final String STUDY_RESCODE_VIDEO = "VIDEO";
    public static final String STUDY_RESCODE_ARTICLE = "ARTICLE";
    public static final String STUDY_RESCODE_WEBFILE = "WEBFILE";
    public static final String STUDY_RESCODE_OFFICE = "OFFICE";
    public static final String STUDY_RESCODE_PDF = "PDF";
    // 类型： URL:传递在线链接  HTML:传递数据内容
    public static final String STUDY_WEBTYPE_HTML = "HTML";
    public static final String STUDY_WEBTYPE_URL = "URL";

    // 笔记常量
    public static final String NOTE_TYPE_ESSAY = "ESSAY";
    public static final String NOTE_TYPE_COUSE = "COURSE";
    // 学习跳转常量
    public static String INTENT_STUDY_CATALOGID = "INTENT_STUDY_CATALOGID";
    public static String INTENT_STUDY_COURSETYPE = "COURSETYPE";
    // 推荐课程跳转固定常量
    public static String INTENT_STUDY_RECOMMED = "STUDY_LISTTYPE_RECOMMED";
    public static String INTENT_STUDY_SEARCHALL = "INTENT_STUDY_SEARCHALL";
    public static String INTENT_STUDY_SEARCHCONTENT = "INTENT_STUDY_SEARCHCONTENT";
    public static String INTENT_STUDY_SEARCH = "INTENT_STUDY_SEARCH";
    public static String INTENT_STUDY_READ = "STUDY_LISTTYPE_READ";
    public static String INTENT_STUDY_REQUIRED = "STUDY_LISTTYPE_REQUIRED";


    // 小组状态常量
    public static final String GROUP_STATE_PENDING = "PENDING";
    public static final String GROUP_STATE_APPROVAL = "APPROVAL";
    // 小组类型常量
    public static final String GROUP_TYPE_OPEN = "PUBLIC";
    public static final String GROUP_TYPE_PRIVATE = "PRIVATE";
    // 组员角色常量 管理员、成员、创建人
    public static final String GROUP_ROLE_ADMIN = "ADMIN";
    public static final String GROUP_ROLE_MEMBER = "MEMBER";
    public static final String GROUP_ROLE_MASTER = "HARMAST";

    // 考试常量
    public static final String EXAMINE_CATEGORY_J = "J";
    public static final String EXAMINE_CATEGORY_M = "M";
    public static final String EXAMINE_CATEGORY_F = "F";
    public static final String EXAMINE_CATEGORY_S = "S";
    public static final String EXAMINE_CATEGORY_N = "N";
    public static final String EXAMINE_CATEGORY_Q = "Q";
    public static final String EXAMINE_MODULEID = "moduleId";
    public static final String EXAMINE_ACTIVITYID = "examActivityId";
    public static final String EXAMINE_ISDOWNLOAD = "isDownload";

    // 提问常量
    public static final String ASK_TYPE_ALL = "ALL";
    public static final String ASK_TYPE_PENDING = "PENDING";
    public static final String ASK_TYPE_SOLVED = "SOLVED";
    public static final String ASK_TYPE_FAQ = "FAQ";
    public static final String ASK_TYPE_MYPROVIDE = "MYPROVIDE";
    public static final String ASK_TYPE_MYANSWER = "MYANSWER";
    public static final String ASK_TYPE_SEARCH = "ASK_TYPE_SEARCH";

    // 项目选择常量
    public static ArrayList<ProjectEntity> projectEntityList; // 存储项目列表
    public static ProjectEntity selectProjectEntity; // 存储当前选中项目
    public static boolean isProjectChanged = false; // 是否修改项目
    /**
     * Cache read by getLoginUserEntity. A non-null value is returned without touching preferences,
     * so setting it back to null makes the next call reload from storage.
     */
    public static UserEntity loginUserEntity;

    // 搜索跳转常量
    public final static int INTENT_SEARCH_STUDY = 0;
    public final static int INTENT_SEARCH_ASK = 1;
    public final static int INTENT_SEARCH_PERSON = 2; // 搜人
    public final static int INTENT_SEARCH_TRAIN = 3; //培训课程搜索
    public final static int INTENT_SEARCH_NOTE = 4; // 笔记搜索
    public final static int INTENT_SEARCH_STRANGEPERSON = 5; // 搜索陌生人
    public final static int INTENT_SEARCH_TEACHER = 6; // 搜索专家
    public final static int INTENT_SEARCH_EXAMINE = 7; // 考务项目搜索
    // 查询类型Key
    public final static String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";

    // 返回缓存的登录用户，未缓存时从本地存储中反序列化
    public static UserEntity getLoginUserEntity(Context context){
        if (loginUserEntity != null){
            return loginUserEntity;
        }

        // Reads the serialized user stored under key SP_USER_NAME in the SP_USER preferences.
        // str2Obj rebuilds the object from that string, and the cast throws ClassCastException if
        // the result is not a UserEntity.
        String userString = SharedpreferencesUtil.readString(context, "SP_USER", "SP_USER_NAME");
        try {
            loginUserEntity = (UserEntity)SerializableUtil.str2Obj(userString);
        } catch (IOException e) {
            // The early return above did not fire, so the field is still null here. The caller
            // gets null, and the next call tries to read from storage again.
            return loginUserEntity;
        }

        return loginUserEntity;
    }

    // 主页传输常量
    public static final String MAIN_SCANRESULT = "scanResult"; //扫描切换项目

    // 系统类型
    public static final String APP_QR_CODE = "ed3a472935ab2ffbc79c39ac62b27342";

    // 关于wifi设置的变量
    public static boolean isWifiUseDownload = true;  //是否在wifi下可以下载

    // 关于培训
    public static final String TRAIN_EXAMINE_ENTITY = "SerializableEntity"; //传递培训实体类
    public static final String TRAIN_EXAMINE_TYPEID = "typeID"; //培训实体类传递的ID
}
