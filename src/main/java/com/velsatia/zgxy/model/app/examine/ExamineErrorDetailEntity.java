package com.velsatia.zgxy.model.app.examine;

import java.io.Serializable;

/**
 * 错题对应的作答信息
 */
public class ExamineErrorDetailEntity implements Serializable {
}
