package com.velsatia.zgxy.model.app.teacher;

import com.velsatia.zgxy.model.api.ApiResponse;

/**
 * Reply of a teacher request; no screen reads its fields.
 */
public class TeacherDetailApiResponse extends ApiResponse {
}
